package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for one discount code by its id, answered as "discount_code" with its factor contents.
 */
public class DiscountCodeDetailsRequest extends ApiRequest {

    public DiscountCodeDetailsRequest(Context context, int code) {
        super(context, code);
        endpoint = "discount-code/get";
    }
}
