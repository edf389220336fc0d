package productapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the specifications of a group's products ("group/specifications": "specifications").
 */
public class GroupSpecificationsRequest extends ApiRequest {

    public GroupSpecificationsRequest(Context context, int code) {
        super(context, code);
        endpoint = "group/specifications";
    }
}
