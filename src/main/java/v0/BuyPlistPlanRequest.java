package v0;

import android.content.Context;

import api.ApiRequest;

/**
 * Buys a plist plan for a shop ("plist_id", "shop_id", "plan_id"): the answer holds "redirect_url", the
 * gateway's page.
 */
public class BuyPlistPlanRequest extends ApiRequest {

    public BuyPlistPlanRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/plan/buy";
    }
}
