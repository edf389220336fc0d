package api;

import android.content.Context;

import org.json.JSONObject;

import clientrequests.FcmTokenRequest;
import helpers.SharedPrefs;

/**
 * Sends the device's push token to the API, as the splash screen does, and notes it as sent.
 */
public class ConnectivityHelper {

    public static void sendToken(final Context context, String token) {
        FcmTokenRequest request = new FcmTokenRequest(context, 1);
        request.addParam("fcm_token", token + "");
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                SharedPrefs.put(context, "store_client_token", "1");
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
            }
        });
    }
}
