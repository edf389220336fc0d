package shopdetailapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a shop's full record (uid), as its admin sees it: the answer's "shop".
 */
public class ShopDetailRequest extends ApiRequest {

    public ShopDetailRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/detail";
    }
}
