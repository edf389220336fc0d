package y0;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for one factor content by its uid, as its shop (user type 0) or its buyer (1) sees it.
 */
public class FactorContentRequest extends ApiRequest {

    public FactorContentRequest(Context context, int code) {
        super(context, code);
        endpoint = "factor/content";
    }

    public void setUserType(int userType) {
        addParam("user_type", userType);
    }
}
