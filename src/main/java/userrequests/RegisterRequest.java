package userrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to send a sign-in code to "mobile" (by SMS, or by a call when "method" is
 * "call"); "hash_string" is the app's SMS Retriever hash, which the SMS then carries.
 */
public class RegisterRequest extends ApiRequest {

    public RegisterRequest(Context context, int code) {
        super(context, code);
        endpoint = "user/register";
    }

    /** An Iranian mobile number as the server takes it: 11 digits starting with "09". */
    public static boolean isMobile(String mobile) {
        return mobile.matches("09[0-9]{9}");
    }
}
