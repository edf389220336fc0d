package commissionapi;

import android.content.Context;

import api.ApiRequest;

/** The shop's commission by price range. */
public class CommissionRangesRequest extends ApiRequest {
    public CommissionRangesRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/commission-ranges";
    }
}
