package zj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device was online when the chat connection was set up; typing notices are sent
 * only then.
 */
public class ConnectionInfo {
    public final boolean connected;

    public ConnectionInfo(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connected = network != null && network.isConnected();
    }
}
