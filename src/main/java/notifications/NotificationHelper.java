package notifications;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import ir.torlerix.pasazh.MainActivity;

/**
 * Hands a push message's data to the open shell, whose page hears it as a "pasazh:pushReceived"
 * event. With no shell open the data is dropped; the notification still shows.
 */
public class NotificationHelper {

    public static void handleData(Context context, Map<String, String> data) {
        MainActivity shell = MainActivity.currentInstance;
        if (shell != null) {
            shell.injectPushReceivedToWebView(new JSONObject(data).toString());
        }
    }
}
