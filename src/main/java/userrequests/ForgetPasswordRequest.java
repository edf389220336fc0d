package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to reset the password of "username" and send the user the new one.
 */
public class ForgetPasswordRequest extends ApiRequest {

    public ForgetPasswordRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/forget-password";
    }
}
