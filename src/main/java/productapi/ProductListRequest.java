package productapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a group ("group/list"): by its uid ("uid") or its web name ("url_name"), or the
 * subgroups of "group_uid"; the answer holds the "group" and its "groups", and, when asked for, its
 * products and advertise.
 */
public class ProductListRequest extends ApiRequest {

    public ProductListRequest(Context context, int code) {
        super(context, code);
        endpoint = "group/list";
    }

    public void includeGroups() {
        addParam("include_groups", 1);
    }

    public void includeProducts() {
        addParam("include_products", 1);
    }

    public void includeAdvertise() {
        addParam("include_advertise", 1);
    }
}
