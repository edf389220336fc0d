package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Signs in with "username" and "password"; the answer holds the client token ("token").
 */
public class LoginRequest extends ApiRequest {

    public LoginRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/login";
    }
}
