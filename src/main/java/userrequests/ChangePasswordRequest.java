package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Changes the signed-in user's password from "old_password" to "new_password".
 */
public class ChangePasswordRequest extends ApiRequest {

    public ChangePasswordRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/change-password";
    }
}
