package helpers;

import android.content.BroadcastReceiver;
import android.content.Context;

import analytics.Analytics;

/**
 * The app's own events ("eps_...") between screens, under the names some screens use:
 * register as Analytics does, send and unregister.
 */
public class BroadcastHelper extends Analytics {

    public static void send(Context context, String event) {
        sendBroadcast(context, event);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
