package webservice.callbacks;

import org.json.JSONObject;

/**
 * Answer of a webservice request, on the main thread: the JSON of a 2xx answer, else the HTTP
 * status (-1 when none came) and the message.
 */
public interface ResponseCallback {

    void onSuccess(String error_code, JSONObject response);

    void onFailure(int t, String error_code);
}
