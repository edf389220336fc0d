package network;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

/**
 * The user agent the app's media requests send: the app's name, version and the device's.
 */
public class UserAgentProvider {

    public static String getUserAgent(Context context) {
        return Util.getUserAgent(context, "Pasazh");
    }
}
