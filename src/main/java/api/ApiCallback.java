package api;

import org.json.JSONObject;

/**
 * Answer of an ApiRequest, on the main thread: the body and its JSON object when the server
 * answered 2xx with a JSON object, else the HTTP status (or -1 when no answer came) and a message.
 */
public interface ApiCallback {

    void _RESULT_OK(String resultJSON, JSONObject jsonObject);

    void _RESULT_ERROR(int errorCode, String message);
}
