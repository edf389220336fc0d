package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * The shop (shop_uid) to edit: the answer's "shop".
 */
public class GetShopInfoRequest extends ApiRequest {

    public GetShopInfoRequest(Context context) {
        super(context);
        endpoint = "shop/get-shop-info";
    }
}
