package requests;

import android.content.Context;

import api.ApiRequest;

/** Asks for one shop by "shop_id": the answer's "shop", with its stories. */
public class ShopRequest extends ApiRequest {

    public ShopRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/get";
    }
}
