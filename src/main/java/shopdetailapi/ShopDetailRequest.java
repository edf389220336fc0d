package shopdetailapi;

import android.content.Context;

import network.shop.GetShopInfoRequest;

/**
 * ShopSettingActivity's name for GetShopInfoRequest (the shop as its admin edits it).
 */
public class ShopDetailRequest extends GetShopInfoRequest {

    public ShopDetailRequest(Context context, int code) {
        super(context);
    }
}
