package shopapi;

import android.content.Context;

import network.shop.GetSellersRequest;

/**
 * ShopSettingActivity's name for GetSellersRequest (the shop's sellers).
 */
public class SellerListRequest extends GetSellersRequest {

    public SellerListRequest(Context context, int code) {
        super(context);
    }
}
