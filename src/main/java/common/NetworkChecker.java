package common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks the connection for the no-network screen: when the device is online again the screen is
 * closed, so the user is back where the connection was lost.
 */
public class NetworkChecker {

    private final Context context;

    private NetworkChecker(Context context) {
        this.context = context;
    }

    /** A checker for the given screen. */
    public static NetworkChecker getInstance(Context context) {
        return new NetworkChecker(context);
    }

    /** Closes the screen if a network is connected; otherwise it stays open. */
    public void checkConnection() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            ((Activity) context).finish();
        }
    }
}
