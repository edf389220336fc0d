package requests;

import android.content.Context;

import network.shop.GetShopInfoRequest;

/**
 * The shop screens' name for GetShopInfoRequest: a shop ("shop_uid"), the answer's "shop", with
 * its logo and its statistics on request.
 */
public class ShopInfoRequest extends GetShopInfoRequest {

    public ShopInfoRequest(Context context, int code) {
        super(context);
    }

    /** The uid as a link's query gave it. */
    public void setShopUid(String shopUid) {
        addParam("shop_uid", shopUid);
    }

    public void includeLogo() {
        addParam("include_logo", "true");
    }

    public void includeStatistics() {
        addParam("include_statistics", "true");
    }
}
