package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * Deletes the shop (shop_uid) with the code sent to the owner (verification_code).
 */
public class DeleteShopRequest extends ApiRequest {

    public DeleteShopRequest(Context context) {
        super(context);
        endpoint = "shop/delete";
    }

    public void setVerificationCode(String verificationCode) {
        addParam("verification_code", verificationCode);
    }
}
