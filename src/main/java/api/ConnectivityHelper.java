package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import clientrequests.FcmTokenRequest;
import helpers.SharedPrefs;
import ir.torlerix.pasazh.RequestHelper;
import utils.ToastUtils;

/**
 * Sends the device's push token to the API, as the splash screen does, and notes it as sent; checks
 * the connection before an action that needs it.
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

    /** Answers the listener (on the main thread) when a network is connected; otherwise says so and leaves it unanswered. */
    public static void checkConnection(Context context, final RequestHelper.OnResponseListener listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResponse("connected"));
        } else {
            ToastUtils.show(context, "اتصال اینترنت برقرار نیست");
        }
    }
}
