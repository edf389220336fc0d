package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * Creates a shop for the signed-in user from the form's fields and its logo (a base64 JPEG).
 */
public class CreateShopRequest extends ApiRequest {

    public CreateShopRequest(Context context) {
        super(context);
        endpoint = "shop/create";
    }
}
