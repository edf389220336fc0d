package api;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import s.ProductListController;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.json.JSONObject;

import DataModels.Product;
import ir.torlerix.pasazh.RequestHelper;

/**
 * The older product screens' product requests: "product/get" ("uid") answers the "product";
 * "product/save" creates a product, or edits the one whose "uid" is sent; "product/status" ("uid")
 * answers the product's state for the signed-in user. An instance is a list of the products Pasazh
 * picked (ProductListController, page type the code), pulled to refresh.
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
        list.productListener = (product, position) -> list.openProduct(product);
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

    /** Fills the product with the fields the API answers for it, then answers the listener; a failed request leaves it unanswered. */
    public static void fetchDetails(Context context, final Product product, final RequestHelper.OnResponseListener listener) {
        getProduct(context, product.uid, new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                JSONObject answer = jsonObject.optJSONObject("product");
                if (answer != null) {
                    new GsonBuilder().registerTypeAdapter(Product.class, (InstanceCreator<Product>) type -> product)
                            .create().fromJson(answer.toString(), Product.class);
                }
                listener.onResponse(result);
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
            }
        });
    }

    public static void fetchStatus(Context context, Product product, final RequestHelper.OnResponseListener listener) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "product/status";
        request.setUid(product.uid);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                listener.onResponse(result);
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
            }
        });
    }
}
