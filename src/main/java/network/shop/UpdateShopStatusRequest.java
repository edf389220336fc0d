package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * Opens (status 1) or closes (0) the shop (shopUid); the answer's "shops" are the user's shops.
 */
public class UpdateShopStatusRequest extends ApiRequest {

    public int shopUid;
    public int status;

    public UpdateShopStatusRequest(Context context) {
        super(context);
        endpoint = "shop/update-status";
    }
}
