package api;

import android.content.Context;

/**
 * The older product screens' product requests: "product/get" ("uid") answers the "product";
 * "product/save" creates a product, or edits the one whose "uid" is sent.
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
}
