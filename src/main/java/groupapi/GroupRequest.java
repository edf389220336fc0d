package groupapi;

import android.content.Context;

import api.ApiRequest;

/** One group with its specifications. */
public class GroupRequest extends ApiRequest {
    public GroupRequest(Context context, int code) {
        super(context, code);
        endpoint = "group/get";
    }
}
