package shopapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a shop's sale figures (shop_uid); the include_* parameters ask for the optional ones.
 */
public class ShopSellStatsRequest extends ApiRequest {

    public ShopSellStatsRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/sell-stats";
    }
}
