package helper;

import android.content.Context;

/**
 * The signed-in user's client token, saved under "client_token"; null when nobody is signed in.
 */
public class TokenHelper {

    public static String getClientToken(Context context) {
        return PrefsHelper.getString(context, "client_token");
    }
}
