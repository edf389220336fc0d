package network.verify;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to send the owner the code that confirms a shop's deletion.
 */
public class ShopDeleteCheckRequest extends ApiRequest {

    public ShopDeleteCheckRequest(Context context) {
        super(context);
        endpoint = "verify/shop-delete";
    }
}
