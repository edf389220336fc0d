package controllers;

import DataModels.Product;
import DataModels.ProductFilter;

import android.content.Context;

import api.ApiCallback;
import api.ApiRequest;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import qh.JsonParser;

import ui.ProductCardAdapter;

import utils.ToastUtils;

/**
 * The product album's cards: the products handed in, or those of the filter, page by page from
 * "product/list" (the filter as the body); and the product on top.
 */
public class AlbumController {

    public final Context context;
    public ProductFilter productFilter;
    public ArrayList<Product> products = new ArrayList<>();
    public boolean firstTime;
    public boolean loading;
    public CardStackView cardStackView;
    public CardStackLayoutManager layoutManager;
    public ProductCardAdapter adapter;

    public AlbumController(Context context) {
        this.context = context;
    }

    /** The product on top of the stack, or null when every card is swiped. */
    public Product currentProduct() {
        int top = layoutManager.getTopPosition();
        return top < adapter.products.size() ? adapter.products.get(top) : null;
    }

    /** Asks for the filter's next page and adds its products under the stack. */
    public void loadProducts() {
        if (loading) {
            return;
        }
        loading = true;
        if (productFilter == null) {
            productFilter = new ProductFilter();
        }
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "product/list";
        request.setBody(new JsonParser().toJson(productFilter));
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                loading = false;
                try {
                    ArrayList<Product> loaded = Product.parse(jsonObject.getJSONArray("products"));
                    if (firstTime && loaded.isEmpty()) {
                        ToastUtils.show(context, "محصولی برای نمایش وجود ندارد");
                    }
                    firstTime = false;
                    productFilter.page++;
                    adapter.addProducts(loaded);
                } catch (JSONException e) {
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                loading = false;
            }
        });
    }
}
