package sharerequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Tells the server that a share link ("share_id", and the product's "display_code") was opened.
 */
public class ShareRequest extends ApiRequest {

    public ShareRequest(Context context, int code) {
        super(context, code);
        endpoint = "share/open";
    }
}
