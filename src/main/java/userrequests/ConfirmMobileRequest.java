package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Makes "mobile" the signed-in user's number, with the "code" the SMS brought.
 */
public class ConfirmMobileRequest extends ApiRequest {

    public ConfirmMobileRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/confirm-mobile";
    }
}
