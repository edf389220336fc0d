package checkout;

import android.content.Context;

import api.ApiRequest;

/**
 * Pays for the cart: the gateway, the address it goes to and the coupon. The answer holds
 * "redirect_url" (the gateway's page) or "paid_by_wallet".
 */
public class PayRequest extends ApiRequest {

    public PayRequest(Context context, int code) {
        super(context, code);
        endpoint = "cart/pay";
    }

    public void setGatewayId(int gatewayId) {
        addParam("gateway_id", gatewayId);
    }

    public void setCouponCode(String couponCode) {
        addParam("coupon", couponCode);
    }

    public void setToken(String token) {
        addParam("token", token);
    }
}
