package tokenrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the shop that a shop access token ("access_token") belongs to.
 */
public class AccessTokenRequest extends ApiRequest {

    public AccessTokenRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/access-token";
    }
}
