package w0;

import android.content.Context;

import api.ApiRequest;

/**
 * A shop's clicks in a plist ("plist_id", "shop_id", "page", "sort", "time_limit"): the answer holds
 * "plist_statistics" (clicks a day) and a page of the shop's "products" in the list.
 */
public class PlistStatisticsRequest extends ApiRequest {

    public PlistStatisticsRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/statistics";
    }
}
