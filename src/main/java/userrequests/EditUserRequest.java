package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Saves one of the signed-in user's fields, sent under its own name ("username", "birthday"
 * as "yyyy-MM-dd", "sex", "national_code" or "email").
 */
public class EditUserRequest extends ApiRequest {

    public EditUserRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/edit";
    }
}
