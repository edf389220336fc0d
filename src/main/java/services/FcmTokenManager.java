package services;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import auth.TokenListener;
import helper.PrefsHelper;

/**
 * The device's Firebase messaging token, kept under "fcm_token" (MyFirebaseMessagingService saves
 * each new one there).
 */
public class FcmTokenManager {

    public static String getToken(Context context) {
        return PrefsHelper.getString(context, "fcm_token");
    }

    /**
     * Calls the listener's onInvalidToken once a token is at hand: at once when one is stored, else
     * when Firebase gives one, which is stored first.
     */
    public static void fetchToken(Context context, TokenListener listener) {
        if (getToken(context) != null) {
            listener.onInvalidToken();
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            PrefsHelper.save(context, "fcm_token", token);
            listener.onInvalidToken();
        });
    }
}
