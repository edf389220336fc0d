package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Signs in with the code ("code") sent to "mobile"; the answer holds the client token ("token").
 */
public class ConfirmRequest extends ApiRequest {

    public ConfirmRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/confirm";
    }
}
