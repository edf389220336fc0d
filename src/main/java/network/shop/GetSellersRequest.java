package network.shop;

import android.content.Context;

import api.ApiRequest;

/**
 * The shop's sellers (shopUid): the answer's "sellers".
 */
public class GetSellersRequest extends ApiRequest {

    public int shopUid;

    public GetSellersRequest(Context context) {
        super(context);
        endpoint = "shop/sellers";
    }
}
