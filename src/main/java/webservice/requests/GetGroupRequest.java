package webservice.requests;

import android.content.Context;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import webservice.callbacks.ResponseCallback;

/**
 * Asks for a group's boxes ("group/boxes"): the subgroups ("groups") of "group_id", or the top
 * level without one, with the group above ("up_handel_group") and an "advertise" when there are.
 */
public class GetGroupRequest extends ApiRequest {

    public GetGroupRequest(Context context) {
        super(context);
        endpoint = "group/boxes";
    }

    public void setGroupId(int groupId) {
        addParam("group_id", groupId);
    }

    public void send(ResponseCallback callback) {
        send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                callback.onSuccess(resultJSON, jsonObject);
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }
}
