package v0;

import android.content.Context;

import api.ApiRequest;

/**
 * Joins a shop to a plist ("plist_id", "shop_id"). A free list joins at once; for a paid one the
 * answer holds "redirect_url", the gateway's page.
 */
public class JoinPlistRequest extends ApiRequest {

    public JoinPlistRequest(Context context, int code) {
        super(context, code);
        endpoint = "plist/join";
    }
}
