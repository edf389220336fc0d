/*
 * Handles Firebase token refreshes. Each new registration token is read from FirebaseInstanceId
 * and saved in preferences under fcm_token. The service then subscribes to the global topic and
 * passes the token to ConnectivityHelper.sendToken.
 */
package ir.torlerix.pasazh;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import api.ConnectivityHelper;
import helper.PrefsHelper;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Saving the token
        PrefsHelper.save(this,"fcm_token",refreshedToken);

        // Subscribing to topic
        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("global");

        // Sending the token to the server
        ConnectivityHelper.sendToken(this,refreshedToken);
    }
}
