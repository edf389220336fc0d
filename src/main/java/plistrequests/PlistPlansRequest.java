package plistrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * The plans a shop bought in a plist ("id": the plist, "uid": the shop, "page"): the answer holds
 * "shop_plist_plans", 20 a page.
 */
public class PlistPlansRequest extends ApiRequest {

    public PlistPlansRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/shop-plans";
    }
}
