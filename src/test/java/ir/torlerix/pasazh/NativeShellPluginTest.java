package ir.torlerix.pasazh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.TextView;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Each NativeShell method, called the way the page calls it: through Capacitor's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class NativeShellPluginTest {
    @Rule
    public final ShellHost host = new ShellHost();


    @Test
    public void answersWhoItIsAndWhatDeviceItRunsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("ir.torlerix.pasazh").signatures =
            new Signature[] {new Signature("a1b2c3d4e5f60718293a4b5c6d7e8f90")};
        MainActivity activity = Shell.start();

        assertTrue(data(Shell.callPlugin(activity, "isNative", "{}")).getBoolean("isNative"));

        JSONObject version = data(Shell.callPlugin(activity, "getVersion", "{}"));
        assertEquals("13.0.0", version.getString("versionName"));
        assertEquals(400, version.getInt("versionCode"));
        assertEquals("ir.torlerix.pasazh", version.getString("packageName"));

        JSONObject device = data(Shell.callPlugin(activity, "getDeviceInfo", "{}"));
        assertEquals("5f3a9c1e7b2d4a60", device.getString("ai"));
        assertEquals("400", device.getString("versionCode"));
        assertEquals("13.0.0", device.getString("versionName"));
        assertEquals("android", device.getString("platform"));

        JSONObject hash = data(Shell.callPlugin(activity, "getAppHash", "{}"));
        // SHA-256 of "ir.torlerix.pasazh a1b2...8f90", first 9 bytes in Base64, 11 characters
        assertEquals("RKzvlqhptpq", hash.getString("hash"));
        assertEquals("ir.torlerix.pasazh", hash.getString("packageName"));
    }

    @Test
    public void domainConfigGivesTheActivitysLiveValuesOverStoredOnesAndBuiltInDefaultsForTheRest() throws Exception {
        JSONObject fresh = data(Shell.callPlugin(Shell.start(), "getDomainConfig", "{}"));
        assertEquals("https://app.shop.example", fresh.getString("appUrl"));
        assertEquals("https://seller.marketplace.example", fresh.getString("sellerUrl"));
        assertEquals("seller.marketplace.example", fresh.getString("sellerHost"));
        assertEquals(".shop.example", fresh.getString("cookieDomain"));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE);
        prefs.edit().putString("remote_app_url", "https://app.bazaar.example")
            .putString("remote_seller_url", "https://seller.bazaar.example")
            .putString("remote_base_domain", "bazaar.example").commit();
        MainActivity activity = Shell.start();
        prefs.edit().putString("remote_app_url", "https://app.later.example")
            .putString("remote_base_domain", "later.example").commit();

        JSONObject live = data(Shell.callPlugin(activity, "getDomainConfig", "{}"));
        assertEquals("https://app.bazaar.example", live.getString("appUrl"));
        assertEquals("app.bazaar.example", live.getString("appHost"));
        assertEquals("https://seller.bazaar.example", live.getString("sellerUrl"));
        assertEquals("seller.bazaar.example", live.getString("sellerHost"));
        assertEquals("bazaar.example", live.getString("baseDomain"));
        assertEquals(".bazaar.example", live.getString("cookieDomain"));
    }

    @Test
    public void networkDetectionCanBeSwitchedOffAndNeedsEnabled() throws Exception {
        MainActivity activity = Shell.start();

        assertTrue(data(Shell.callPlugin(activity, "isNetworkDetectionEnabled", "{}")).getBoolean("enabled"));
        assertFalse(data(Shell.callPlugin(activity, "setNetworkDetectionEnabled", "{\"enabled\":false}")).getBoolean("enabled"));
        assertFalse(data(Shell.callPlugin(activity, "isNetworkDetectionEnabled", "{}")).getBoolean("enabled"));
        assertEquals("enabled required", error(Shell.callPlugin(activity, "setNetworkDetectionEnabled", "{}")));
    }

    @Test
    public void cookiesAreSetReadClearedAndFlushed() throws Exception {
        MainActivity activity = Shell.start();

        JSONObject set = data(Shell.callPlugin(activity, "setCookie",
            "{\"url\":\"https://app.shop.example\",\"domain\":\".shop.example\",\"key\":\"session\",\"value\":\"a1b2\"}"));
        assertEquals("session=a1b2; Path=/; Domain=.shop.example; SameSite=Lax; Secure", set.getString("cookie"));
        assertEquals("session=a1b2", CookieManager.getInstance().getCookie("https://app.shop.example"));
        assertEquals("session=a1b2", RuntimeEnvironment.getApplication()
            .getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE).getString("cookies_app", null));
        assertEquals("key or cookie required", error(Shell.callPlugin(activity, "setCookie", "{\"value\":\"a1b2\"}")));

        JSONObject read = data(Shell.callPlugin(activity, "getCookies", "{\"url\":\"https://app.shop.example\"}"));
        assertEquals("session=a1b2", read.getString("cookies"));

        assertTrue(Shell.callPlugin(activity, "clearCookies", "{}").getBoolean("success"));
        assertNull(CookieManager.getInstance().getCookie("https://app.shop.example"));
        assertEquals("", data(Shell.callPlugin(activity, "getCookies", "{\"url\":\"https://app.shop.example\"}")).getString("cookies"));
        assertTrue(Shell.callPlugin(activity, "flushCookies", "{}").getBoolean("success"));
    }

    @Test
    public void thePageCanShowTheApiErrorDialogAndTheOfflinePage() throws Exception {
        MainActivity activity = Shell.start();

        assertTrue(Shell.callPlugin(activity, "showApiError", "{\"message\":\"سرور پاسخ نداد\",\"url\":\"https://app.shop.example/api\"}").getBoolean("success"));
        Shell.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("سرور پاسخ نداد", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.dismiss();

        assertTrue(Shell.callPlugin(activity, "showOfflinePage", "{}").getBoolean("success"));
        Shell.idle(100);
        assertEquals("file:///android_asset/public/offline.html?target=" + Uri.encode("https://app.shop.example"), Shell.url(activity));
    }

    @Test
    public void otpRetrieverStartAndStopResolve() throws Exception {
        MainActivity activity = Shell.start();

        assertTrue(Shell.callPlugin(activity, "startOtpRetriever", "{}").getBoolean("success"));
        assertTrue(Shell.callPlugin(activity, "stopOtpRetriever", "{}").getBoolean("success"));
    }

    @Test
    public void exitAppFinishesTheActivityAndNotificationSettingsOpenTheAppsPage() throws Exception {
        MainActivity activity = Shell.start();

        assertTrue(Shell.callPlugin(activity, "openNotificationSettings", "{}").getBoolean("success"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("ir.torlerix.pasazh", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        assertTrue(Shell.callPlugin(activity, "exitApp", "{}").getBoolean("success"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firebaseCallsNeedATopicAndTheTokenCallsGoThroughFirebase() throws Exception {
        MainActivity activity = Shell.start();

        assertEquals("topic required", error(Shell.callPlugin(activity, "subscribeToTopic", "{\"topic\":\"  \"}")));
        assertEquals("topic required", error(Shell.callPlugin(activity, "unsubscribeFromTopic", "{}")));
        assertTrue(error(Shell.callPlugin(activity, "getFcmToken", "{}")).startsWith("getFcmToken failed: "));

        // Deleting the token drops the one the shell stored, even when Firebase's instance id
        // service can't be reached.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE);
        prefs.edit().putString("fcm_token", "old-token").commit();
        assertTrue(error(Shell.callPlugin(activity, "deleteFcmToken", "{}")).startsWith("deleteFcmToken failed: "));
        assertFalse(prefs.contains("fcm_token"));
    }

    private static JSONObject data(JSONObject answer) throws Exception {
        assertTrue(answer.toString(), answer.getBoolean("success"));
        return answer.getJSONObject("data");
    }

    private static String error(JSONObject answer) throws Exception {
        assertFalse(answer.toString(), answer.getBoolean("success"));
        return answer.getJSONObject("error").getString("message");
    }
}
