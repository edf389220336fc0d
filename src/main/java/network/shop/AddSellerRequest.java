package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * Adds the user with the mobile (sellerMobile) as a seller of the shop (shopUid).
 */
public class AddSellerRequest extends ApiRequest {

    public AddSellerRequest(Context context) {
        super(context);
        endpoint = "shop/add-seller";
    }
}
