package api.payment;

import android.content.Context;

import api.ApiRequest;

/**
 * The gateways to pay with ("gateways") and the user's wallet balance
 * ("userShopAndSettlementBalance").
 */
public class GatewaysRequest extends ApiRequest {

    public GatewaysRequest(Context context) {
        super(context);
        endpoint = "payment/gateways";
    }

    /** Nothing more to set before sending: the client token goes with every request. */
    public void init() {
    }
}
