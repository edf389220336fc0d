package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Requests a page of a product's list; mode 4 is the product's comments (the answer's
 * "comments" array). With "plist_id" and "shop_id" it joins the shop to the plist: a free list at
 * once; for a paid one the answer holds "redirect_url", the gateway's page.
 */
public class JoinPlistRequest extends ApiRequest {

    public JoinPlistRequest(Context context, int code) {
        super(context, code);
        endpoint = "product/join-plist";
    }

    public void setMode(int mode) {
        addParam("mode", mode);
    }
}
