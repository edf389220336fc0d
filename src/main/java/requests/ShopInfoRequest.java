package requests;

import android.content.Context;

import api.ApiRequest;

/** The seller's shop by "shop_uid": the answer's "shop", with its "statistics" when asked. */
public class ShopInfoRequest extends ApiRequest {

    public ShopInfoRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/info";
    }

    public void includeLogo() {
        addParam("logo", 1);
    }

    public void includeStatistics() {
        addParam("statistics", 1);
    }
}
