package shopapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a shop's sellers (uid): the answer's "sellers".
 */
public class SellerListRequest extends ApiRequest {

    public SellerListRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/sellers";
    }
}
