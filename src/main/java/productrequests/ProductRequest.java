package productrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for one product, by its display code ("display_code") or by its id.
 */
public class ProductRequest extends ApiRequest {

    public ProductRequest(Context context, int code) {
        super(context, code);
        endpoint = "product/get";
    }

    /** The product by the id in its web address. */
    public void addIntParam(int id) {
        addParam("id", id);
    }
}
