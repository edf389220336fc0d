package clientrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Sends the device's Firebase messaging token ("fcm_token"), so the server can notify it.
 */
public class FcmTokenRequest extends ApiRequest {

    public FcmTokenRequest(Context context, int code) {
        super(context, code);
        endpoint = "client/fcm-token";
    }
}
