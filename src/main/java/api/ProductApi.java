package api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.json.JSONObject;

import DataModels.Product;
import ir.torlerix.pasazh.RequestHelper;

/**
 * The older product screens' product requests: "product/get" ("uid") answers the "product";
 * "product/save" creates a product, or edits the one whose "uid" is sent; "product/status" ("uid")
 * answers the product's state for the signed-in user.
 */
public class ProductApi {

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
