package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for discount codes: a shop's ("shop_uid" for its admin, "shop_id" for its buyers) or, by
 * page, the signed-in user's, in the answer's "discount_codes" and the groups the include flags
 * ask for.
 */
public class DiscountCodesRequest extends ApiRequest {

    public DiscountCodesRequest(Context context, int code) {
        super(context, code);
        endpoint = "discount-code/list";
    }
}
