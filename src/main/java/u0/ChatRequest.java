package u0;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks whether the chat between the shop and the user is blocked (the answer's "is_blocked").
 * The request type is the side asking: 1 the user on its own request, 0 the shop.
 */
public class ChatRequest extends ApiRequest {

    public ChatRequest(Context context, int code) {
        super(context, code);
        endpoint = "chat/block-status";
    }

    public void setUserUid(int userUid) {
        addParam("user_uid", userUid);
    }

    public void setRequestType(int requestType) {
        addParam("request_type", requestType);
    }
}
