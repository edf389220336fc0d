package v0;

import android.content.Context;

import api.ApiRequest;

/**
 * Adds a shop's products ("product_uids", comma-joined) to a plist: the answer holds "success_count",
 * "failed_count" and a "detail" entry a product ("product_name", "message", "has_error").
 */
public class AddProductsRequest extends ApiRequest {

    public AddProductsRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/add-products";
    }
}
