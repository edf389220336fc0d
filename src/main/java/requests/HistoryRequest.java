package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the user's past searches ("search/history": "histories"), and with
 * include_top_search_histories the popular ones ("top_search_histories").
 */
public class HistoryRequest extends ApiRequest {

    public HistoryRequest(Context context, int code) {
        super(context, code);
        endpoint = "search/history";
    }

    /** The signed-in user the history is of; none when nobody is signed in. */
    public void setToken(String token) {
        if (token != null) {
            addParam("token", token);
        }
    }
}
