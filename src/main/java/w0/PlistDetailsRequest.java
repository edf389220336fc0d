package w0;

import android.content.Context;

import api.ApiRequest;

/**
 * One plist as the shop asking sees it ("plist_id", "shop_id"): the answer holds "plist".
 */
public class PlistDetailsRequest extends ApiRequest {

    public PlistDetailsRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/details";
    }
}
