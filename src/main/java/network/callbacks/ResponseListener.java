package network.callbacks;

import org.json.JSONObject;

import api.ApiCallback;

/**
 * An ApiRequest's answer under the names some screens use: onSuccess with the body and its JSON
 * object, onError with the HTTP status (-1 when none came) and the body.
 */
public abstract class ResponseListener implements ApiCallback {

    public abstract void onSuccess(String message, JSONObject data);

    public abstract void onError(int code, String error);

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        onSuccess(resultJSON, jsonObject);
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        onError(errorCode, message);
    }
}
