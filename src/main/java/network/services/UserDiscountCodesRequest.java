package network.services;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a page of the signed-in user's discount codes: "broadcast_discount_codes" (sent to the
 * user) and "discount_codes" (of the shops the user follows).
 */
public class UserDiscountCodesRequest extends ApiRequest {

    public UserDiscountCodesRequest(Context context) {
        super(context);
        endpoint = "discount-code/user-codes";
    }
}
