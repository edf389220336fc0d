package api;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import s.ProductListController;

/**
 * The older product screens' product requests: "product/get" ("uid") answers the "product";
 * "product/save" creates a product, or edits the one whose "uid" is sent. An instance is a list
 * of the products Pasazh picked (ProductListController, page type the code), pulled to refresh.
 */
public class ProductApi {

    private final Context context;
    private final int code;
    private ProductListController list;

    public ProductApi(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    public void setupList(RecyclerView recyclerView, View emptyView, View progressBar, SwipeRefreshLayout swipeRefresh,
                          boolean selectable, ListType listType) {
        list = new ProductListController(context);
        list.layoutMode = 1;
        list.selectable = selectable;
        list.pageType = code;
        list.productFilter.pasazh_picked = 1;
        list.emptyView = emptyView;
        list.progressBar = progressBar;
        list.productListener = (product, position) -> ProductListController.openProduct(context, product);
        list.listListener = controller -> swipeRefresh.setRefreshing(false);
        list.attachRecyclerView(recyclerView);
        swipeRefresh.setOnRefreshListener(list::reload);
    }

    /** Loads the first page again (reset), else the next one. */
    public void load(boolean reset) {
        if (reset) {
            list.reload();
        } else {
            list.load();
        }
    }

    public static void getProduct(Context context, int productUid, ApiCallback callback) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "product/get";
        request.setUid(productUid);
        request.send(callback);
    }

    public static ApiRequest saveRequest(Context context) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "product/save";
        return request;
    }
}
