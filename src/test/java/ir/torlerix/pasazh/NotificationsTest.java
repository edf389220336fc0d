package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import helper.PrefsHelper;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Push messages: the notification they show, its dismissal, and the device's token. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class NotificationsTest {
    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    private static RemoteMessage message(String... keysAndValues) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("400@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) builder.addData(keysAndValues[i], keysAndValues[i + 1]);
        return builder.build();
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification titled(String title) {
        for (Notification n : shown()) if (title.equals(shadowOf(n).getContentTitle().toString())) return n;
        return null;
    }

    private void dismiss(Notification notification) {
        new NotificationDismissedReceiver().onReceive(app, shadowOf(notification.deleteIntent).getSavedIntent());
    }

    @Test
    public void aDataMessageShowsANotificationThatOpensTheSplashAndReachesTheOpenShell() {
        MainActivity shell = Shell.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(message("title", "Sale", "message", "Half price", "action", "shop", "shop_uid", "12"));
        Shell.idle(0);

        Notification notification = shown().get(0);
        assertEquals("Sale", shadowOf(notification).getContentTitle().toString());
        assertEquals("Half price", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.hasExtra("is_notification"));
        assertEquals("shop", opens.getStringExtra("shop"));
        assertEquals(12, opens.getIntExtra("shop_uid", -1));
        assertTrue(Shell.ran(shell, "pasazh:pushReceived") && Shell.ran(shell, "Half price"));
    }

    @Test
    public void aDismissedMessageWithRepeatMinIsShownOnceMore() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("title", "Once", "action", "cart"));
        service.onMessageReceived(message("title", "Again", "action", "cart", "repeat_min", "30"));
        assertEquals(2, shown().size());

        dismiss(titled("Once"));
        assertEquals(2, shown().size());

        dismiss(titled("Again"));
        assertEquals(3, shown().size());
        Notification repeat = null;
        for (Notification n : shown()) if (shadowOf(n.contentIntent).getSavedIntent().hasExtra("isRepeat")) repeat = n;
        assertEquals("Again", shadowOf(repeat).getContentTitle().toString());

        // the repeat itself is not repeated
        dismiss(repeat);
        assertEquals(3, shown().size());
    }

    @Test
    public void aNewTokenIsSavedAndMarkedToSend() {
        Shell.firebase();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-1");

        assertEquals("token-1", PrefsHelper.getString(app, "fcm_token"));
        assertEquals("1", PrefsHelper.getString(app, "fcm_token_need_to_send"));
    }

    @Test
    public void aRefreshedTokenIsSavedAndSent() throws Exception {
        Shell.firebase();
        // Firebase keeps its token store in a static field, made for the first test's application:
        // this test gives it one over its own, holding the instance id's cached token as Firebase
        // stores it for this sender and app version, and gives the old one back after.
        FirebaseInstanceId.getInstance();
        Object firstStore = ReflectionHelpers.getStaticField(FirebaseInstanceId.class, "store");
        ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "store", ReflectionHelpers.callConstructor(
            Class.forName("com.google.firebase.iid.Store"), ReflectionHelpers.ClassParameter.from(Context.class, app)));
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|400|*",
            "{\"token\":\"tok-9\",\"appVersion\":\"" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode
                + "\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        api.server.answer("/api/v4/client/fcm-token", "{}");
        try {
            Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
            ApiHost.await(() -> PrefsHelper.getString(app, "store_client_token") != null);
        } finally {
            ReflectionHelpers.setStaticField(FirebaseInstanceId.class, "store", firstStore);
        }

        assertEquals("tok-9", PrefsHelper.getString(app, "fcm_token"));
        assertEquals("fcm_token=tok-9", api.server.requests().get(0).body);
        assertEquals("1", PrefsHelper.getString(app, "store_client_token"));
    }
}
