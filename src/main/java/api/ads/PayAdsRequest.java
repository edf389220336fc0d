package api.ads;

import android.content.Context;

import api.ApiRequest;

/**
 * Pays the chosen ads ("adsRequestIdes", comma separated) for "shop_uid" through "gateway_id"; the
 * answer holds "redirect_url" (the gateway's page) or "paid_by_wallet".
 */
public class PayAdsRequest extends ApiRequest {

    public PayAdsRequest(Context context) {
        super(context);
        endpoint = "ads-request/pay";
    }
}
