package ir.torlerix.pasazh;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import api.ConnectivityHelper;
import util.PreferenceHelper;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().d();

        // Saving the token
        PreferenceHelper.putString(this,"fcm_token",refreshedToken);

        // Subscribing to topic
        com.google.firebase.messaging.a_2.a().a("global");

        // Sending the token to the server
        ConnectivityHelper.sendToken(this,refreshedToken);
    }
}
