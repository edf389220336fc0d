package ir.torlerix.pasazh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/** Jobs MainActivity does for the page with the device: SMS codes, permissions, files, device info. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellDeviceTest {
    private static final Intent SMS = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
    private static final String PROBE = "input[autocomplete=\"one-time-code\"]";
    private static final Pattern FILLED = Pattern.compile("var otp=String\\(code\\).*\\}\\)\\('(\\d+)'\\);$");

    @Rule
    public final ShellHost host = new ShellHost();


    @Test
    public void smsAfterStartPutsTheCodeIntoThePageAndNothingOnceStopped() {
        MainActivity activity = Shell.start();

        activity.startOtpRetriever();
        smsReceiver().onReceive(activity, sms("کد ورود شما: 4821"));
        Shell.idle(100);
        assertEquals("4821", filledCode(activity));
        assertTrue(app().getReceiversForIntent(SMS).isEmpty());

        Shell.web(activity).scripts.clear();
        activity.startOtpRetriever();
        BroadcastReceiver late = smsReceiver();
        activity.stopOtpRetriever();
        assertTrue(app().getReceiversForIntent(SMS).isEmpty());
        late.onReceive(activity, sms("کد ورود شما: 5930"));
        Shell.idle(100);
        assertNull(filledCode(activity));
    }

    @Test
    public void theCodeIsTheLastFourDigitGroupElseTheLastFourToEightDigitGroup() {
        MainActivity activity = Shell.start();

        assertEquals("5678", codeFor(activity, "code 1234 then 5678"));
        assertEquals("4821", codeFor(activity, "code 4821, ref 583912"));
        assertEquals("583912", codeFor(activity, "کد 583912 برای ورود"));
        assertEquals("123456", codeFor(activity, "ref 99887766, code 123456, id 1234567890"));
        assertNull(codeFor(activity, "کد ورود شما به زودی ارسال می‌شود"));
    }

    @Test
    public void anAppPageWithACodeFieldStartsTheRetrieverAfterProbingThePage() {
        MainActivity activity = Shell.start();
        Shell.pageFinished(activity);
        Shell.idle(700);
        assertFalse(Shell.ran(activity, PROBE));

        Shell.idle(100);
        RecordingWebView web = Shell.web(activity);
        assertTrue(web.getLastEvaluatedJavascript().contains(PROBE));
        ValueCallback<String> probeAnswer = web.getLastEvaluatedJavascriptCallback();
        probeAnswer.onReceiveValue("false");
        assertTrue(app().getReceiversForIntent(SMS).isEmpty());
        probeAnswer.onReceiveValue("true");
        assertEquals(1, app().getReceiversForIntent(SMS).size());
    }

    @Test
    public void aCameraRequestFromThePageAsksForTheOsPermissionAndPassesTheAnswerOn() {
        MainActivity activity = Shell.start();
        WebChromeClient chrome = shadowOf(Shell.webView(activity)).getWebChromeClient();

        WebRequest granted = new WebRequest();
        chrome.onPermissionRequest(granted);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1002, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked.requestedPermissions);
        assertNull(granted.answer);
        answerPermissionDialog(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted.answer);

        WebRequest denied = new WebRequest();
        chrome.onPermissionRequest(denied);
        answerPermissionDialog(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("deny", denied.answer);

        // While another permission dialog is up (the notification one, 2.2 s after start),
        // Android answers a new request at once with empty arrays: a cancellation.
        Shell.idle(2200);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
            shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        WebRequest cancelled = new WebRequest();
        chrome.onPermissionRequest(cancelled);
        assertEquals("deny", cancelled.answer);

        app().grantPermissions(Manifest.permission.CAMERA);
        WebRequest atOnce = new WebRequest();
        chrome.onPermissionRequest(atOnce);
        assertEquals("grant " + PermissionRequest.RESOURCE_VIDEO_CAPTURE, atOnce.answer);
    }

    @Test
    public void aLocationPromptWithoutThePermissionIsRefusedAndThePermissionAskedFor() {
        MainActivity activity = Shell.start();
        WebChromeClient chrome = shadowOf(Shell.webView(activity)).getWebChromeClient();
        List<Boolean> allowed = new ArrayList<>();

        chrome.onGeolocationPermissionsShowPrompt("https://app.shop.example", (origin, allow, retain) -> allowed.add(allow));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked.requestedPermissions);

        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        chrome.onGeolocationPermissionsShowPrompt("https://app.shop.example", (origin, allow, retain) -> allowed.add(allow));
        assertEquals(List.of(false, true), allowed);
    }

    @Test
    public void theFileChooserHandsThePickedFileOrNothingToThePage() {
        MainActivity activity = Shell.start();
        WebView webView = Shell.webView(activity);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri[]> picked = new ArrayList<>();
        Uri photo = Uri.parse("content://media/external/images/media/17");

        assertTrue(chrome.onShowFileChooser(webView, picked::add, new ImageChooser()));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(1, picked.size());
        assertArrayEquals(new Uri[] {photo}, picked.get(0));

        chrome.onShowFileChooser(webView, picked::add, new ImageChooser());
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, picked.size());
        assertNull(picked.get(1));
    }

    @Test
    public void aRemotePageGetsTheDeviceInfoTokenAndInterceptorsButTheOfflinePageDoesNot() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        app.getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE).edit().putString("fcm_token", "cached-fcm-token").commit();
        MainActivity activity = Shell.start();
        WebView webView = Shell.webView(activity);
        Shell.idle(5000);
        Shell.web(activity).scripts.clear();

        webView.loadUrl("file:///android_asset/public/offline.html");
        Shell.pageFinished(activity);
        Shell.idle(100);
        assertFalse(Shell.ran(activity, "__pasazhDeviceInfo"));
        assertFalse(Shell.ran(activity, "cached-fcm-token"));
        assertFalse(Shell.ran(activity, "__pasazhSharePatched"));
        assertFalse(Shell.ran(activity, "__pasazhApiInterceptor"));

        webView.loadUrl("https://app.shop.example/profile");
        Shell.pageFinished(activity);
        Shell.idle(100);
        assertTrue(Shell.ran(activity, "{ai:'5f3a9c1e7b2d4a60',"));
        assertTrue(Shell.ran(activity, ",versionCode:'400',versionName:'13.0.0',"));
        assertTrue(Shell.ran(activity, "window.__pasazhFcmToken=t;"));
        assertTrue(Shell.ran(activity, "})('cached-fcm-token');"));
        assertTrue(Shell.ran(activity, "window.__pasazhSharePatched=true;"));
        assertTrue(Shell.ran(activity, "window.__pasazhApiInterceptor=true;"));
    }

    @Test
    public void startCreatesTheNotificationChannels() {
        MainActivity activity = Shell.start();

        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("high_importance_channel").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("pasazh_noti").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("default").getImportance());
    }

    /** Starts the retriever, lets the SMS arrive and returns the code put into the page, or null. */
    private static String codeFor(MainActivity activity, String message) {
        Shell.web(activity).scripts.clear();
        activity.startOtpRetriever();
        smsReceiver().onReceive(activity, sms(message));
        Shell.idle(100);
        activity.stopOtpRetriever();
        return filledCode(activity);
    }

    /** The user answers the system's permission dialog the activity opened last. */
    private static void answerPermissionDialog(MainActivity activity, int result) {
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The SMS receiver the activity has registered, as the system would deliver to it. */
    private static BroadcastReceiver smsReceiver() {
        List<BroadcastReceiver> receivers = app().getReceiversForIntent(SMS);
        assertEquals(1, receivers.size());
        return receivers.get(0);
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Intent sms(String message) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
    }

    private static String filledCode(MainActivity activity) {
        String code = null;
        for (String script : Shell.web(activity).scripts) {
            Matcher m = FILLED.matcher(script);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /** The page asking for the camera. */
    private static final class WebRequest extends PermissionRequest {
        String answer;

        @Override public Uri getOrigin() { return Uri.parse("https://app.shop.example"); }
        @Override public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
        @Override public void grant(String[] resources) { answer = "grant " + String.join(",", resources); }
        @Override public void deny() { answer = "deny"; }
    }

    /** An image input's chooser parameters. */
    private static final class ImageChooser extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }
}
