package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to send a confirmation code by SMS to the new "mobile".
 */
public class ChangeMobileRequest extends ApiRequest {

    public ChangeMobileRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/change-mobile";
    }
}
