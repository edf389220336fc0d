package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Requests a page of a product's list; mode 4 is the product's comments (the answer's
 * "comments" array).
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
