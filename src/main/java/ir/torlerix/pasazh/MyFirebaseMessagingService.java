/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is first passed to
 * NotificationHelper.handleData and then turned into a notification that opens SplashActivity. The
 * two steps sit in separate try blocks whose exceptions are dropped, so a failure in the first
 * still lets the notification be built. A new token is saved with a flag marking it as not yet
 * sent, and the device is subscribed to the "android" topic.
 */
package ir.torlerix.pasazh;

import DataModels.NotificationData;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import helper.PrefsHelper;

import notifications.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    
    public Context context;
    public Intent intent;
    public NotificationData notificationData;
    
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        context = getBaseContext();
        try {
            NotificationHelper.handleData(context, remoteMessage.getData());
        } catch (Exception e) {
        }
        try {
            notificationData = NotificationData.createFromRemoteMessage(remoteMessage);
            intent = new Intent(context, SplashActivity.class);
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
            // replaces any existing task for it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationData.CreateNotification(context, intent);
        } catch (Exception e) {
        }
    }
    
    @Override
    public final void onNewToken(String s) {
        PrefsHelper.save(MyFirebaseMessagingService.this, "fcm_token", s);
        // The saved "1" marks the stored token as still waiting to be sent.
        PrefsHelper.save(MyFirebaseMessagingService.this, "fcm_token_need_to_send", "1");
        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }
        instance.subscribeToTopic("android");
    }
}
