package api.listeners;

import org.json.JSONObject;

import api.ApiCallback;

/**
 * A request's answer under the names some screens use: onSuccess with the JSON object of a 2xx
 * answer, else onError with the status and the body.
 */
public interface ResponseListener extends ApiCallback {

    void onSuccess(String method, JSONObject response);

    void onError(int errorCode, String message);

    @Override
    default void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        onSuccess(resultJSON, jsonObject);
    }

    @Override
    default void _RESULT_ERROR(int errorCode, String message) {
        onError(errorCode, message);
    }
}
