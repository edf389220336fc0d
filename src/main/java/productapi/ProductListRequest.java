package productapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a group ("group_uid", or "uid" / "url_name") with what is in it: its "group", and on
 * request its subgroups ("groups"), its "products" and its "advertise".
 */
public class ProductListRequest extends ApiRequest {

    public ProductListRequest(Context context, int code) {
        super(context, code);
        endpoint = "product/list";
    }

    public void includeGroups() {
        addParam("include_groups", "true");
    }

    public void includeProducts() {
        addParam("include_products", "true");
    }

    public void includeAdvertise() {
        addParam("include_advertise", "true");
    }
}
