package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Requests one chat by its uid ("id"); the answer's "chat" object holds it.
 */
public class GetChatRequest extends ApiRequest {

    public GetChatRequest(Context context, int code) {
        super(context, code);
        endpoint = "chat/get";
    }
}
