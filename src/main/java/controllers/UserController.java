package controllers;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.User;
import api.ApiCallback;
import api.ApiRequest;
import callbacks.UserCallback;

/**
 * Asks the API for the signed-in user. The callback gets the user, or onInvalidToken when the
 * server refuses the client token (401). cachedUser holds the last user the API gave; signing out
 * clears it.
 */
public class UserController {

    public static User cachedUser;

    /** The kept user at once (cachedUser); without one, asks the API as getUser does. */
    public static void getCurrentUser(Context context, UserCallback callback) {
        if (cachedUser != null) {
            callback.onUserReceived(cachedUser);
        } else {
            getUser(context, callback);
        }
    }

    public static void getUser(Context context, final UserCallback callback) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "user/get-user";
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    cachedUser = User.parse(jsonObject.getJSONObject("user"));
                    callback.onUserReceived(cachedUser);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                if (errorCode == 401) {
                    callback.onInvalidToken();
                }
            }
        });
    }
}
