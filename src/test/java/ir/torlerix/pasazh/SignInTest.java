package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SubscriptionManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import DataModels.User;
import helper.PrefsHelper;
import helper.TokenHelper;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

/** Sign-in and registration: mobile and code, password, the SMS code, the new registration and its PIN. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule public final ApiHost api = new ApiHost();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Shell.firebase();
        api.server.answer("/api/v4/user/register", "{}").answer("/api/v4/user/confirm", "{\"token\":\"t-42\"}")
            .answer("/api/v4/user/login", "{\"token\":\"t-7\"}").answer("/api/v4/user/forget-password", "{}");
    }

    private static User user(String mobile) {
        User user = new User();
        user.mobile = mobile;
        return user;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The requests sent to the API path. */
    private List<StandInServer.Request> sent(String path) {
        return api.server.requests().stream().filter(r -> r.path.equals("/api/v4/" + path)).collect(java.util.stream.Collectors.toList());
    }

    /** A signed-in screen stored the answer's token and opened the main screen in its place. */
    private void assertSignedIn(Activity screen, String token) throws InterruptedException {
        ApiHost.await(screen::isFinishing);
        assertEquals(token, TokenHelper.getClientToken(app));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRegisterSendsTheMobileAndOpensTheCodeScreen() throws Exception {
        LoginRegisterActivity activity = open(LoginRegisterActivity.class, new Intent().putExtra("user", user("09120000000")));
        assertEquals("09120000000", activity.mobileInput.getText().toString());
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).clearNextStartedActivities();
        ViewCompat.dispatchApplyWindowInsets(activity.coordinator, new WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, activity.coordinator.getPaddingTop());
        assertEquals(48, activity.coordinator.getPaddingBottom());

        activity.mobileInput.setText("0912345");
        activity.findViewById(R.id.bfContinue).performClick();
        assertEquals(View.VISIBLE, activity.mobileError.getVisibility());

        activity.mobileInput.setText("09123456789");
        activity.findViewById(R.id.bfContinue).performClick();
        ApiHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(View.GONE, activity.mobileError.getVisibility());
        assertEquals("mobile=09123456789", sent("user/register").get(0).body);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("09123456789", ((User) next.getSerializableExtra("user")).mobile);
    }

    @Test
    public void loginRegisterRulesLinkAndPasswordSignIn() throws Exception {
        PrefsHelper.save(app, "config", new JSONObject(PrefsHelper.getString(app, "config"))
            .put("login-register-rules-link-url-app", "https://shop.example/rules").toString());
        PreferenceStore.instance = null;
        LoginRegisterActivity activity = open(LoginRegisterActivity.class, new Intent());

        TextView rules = activity.findViewById(R.id.ruleText);
        Spanned text = (Spanned) rules.getText();
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(12, text.getSpanEnd(link));
        link.onClick(rules);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example/rules", browser.getDataString());

        activity.mobileInput.setText("09121112222");
        activity.loginWithPasswordView.performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("09121112222", login.getStringExtra("mobile"));
    }

    @Test
    public void loginChecksBothFieldsThenSignsIn() throws Exception {
        LoginActivity activity = open(LoginActivity.class, new Intent().putExtra("mobile", "09121112222"));
        assertEquals("09121112222", activity.usernameInput.getText().toString());

        activity.usernameInput.setText("");
        activity.signInButton.performClick();
        assertEquals(View.VISIBLE, activity.usernameError.getVisibility());
        assertEquals(View.VISIBLE, activity.passwordError.getVisibility());

        activity.usernameInput.setText("sara");
        activity.signInButton.performClick();
        assertEquals(View.GONE, activity.usernameError.getVisibility());
        assertEquals(View.VISIBLE, activity.passwordError.getVisibility());
        assertTrue(api.server.requests().isEmpty());

        activity.passwordInput.setText("secret");
        activity.signInButton.performClick();
        assertSignedIn(activity, "t-7");
        assertEquals("username=sara&password=secret", sent("user/login").get(0).body);
    }

    @Test
    public void aRefusedSignInSaysSoAndStoresNoToken() throws Exception {
        api.server.answer("/api/v4/user/login", 401, "{}");
        LoginActivity activity = open(LoginActivity.class, new Intent().putExtra("mobile", "sara"));
        activity.passwordInput.setText("wrong");
        activity.signInButton.performClick();
        ApiHost.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(app.getString(R.string.login_request_failed), ShadowToast.getTextOfLatestToast());
        assertNull(TokenHelper.getClientToken(app));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.signInProgress.getVisibility());
    }

    @Test
    public void loginForgotPasswordAsksTheResetAndBackCloses() throws Exception {
        LoginActivity activity = open(LoginActivity.class, new Intent());
        activity.forgetPasswordView.performClick();
        assertEquals(View.VISIBLE, activity.usernameError.getVisibility());

        activity.usernameInput.setText("sara");
        activity.forgetPasswordView.performClick();
        ApiHost.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("username=sara", sent("user/forget-password").get(0).body);
        assertEquals(app.getString(R.string.forget_password_sent), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmationShowsTheGroupedMobileAndSignsInWithTheCode() throws Exception {
        ConfirmationActivity activity = open(ConfirmationActivity.class, new Intent().putExtra("user", user("09123456789")));
        assertEquals("0912 345 6789", activity.phoneNumberView.getText().toString());

        ConfirmationActivity.codeInput.setText("5521");
        ConfirmationActivity.confirmButton.performClick();

        assertSignedIn(activity, "t-42");
        assertEquals("mobile=09123456789&code=5521", sent("user/confirm").get(0).body);
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    static byte[] pdu(String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.writeBytes(new byte[] {0x00, 0x04, 0x0C, (byte) 0x91, (byte) 0x89, 0x19, 0x21, 0x43, 0x65, (byte) 0x87,
            0x00, 0x08, 0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00, (byte) text.length});
        out.writeBytes(text);
        return out.toByteArray();
    }

    private static void receiveSms(String body) {
        Bundle extras = new Bundle();
        extras.putSerializable("pdus", new Object[] {pdu(body)});
        new ConfirmationActivity.SmsReceiver().onReceive(RuntimeEnvironment.getApplication(),
            new Intent("android.provider.Telephony.SMS_RECEIVED").putExtras(extras));
    }

    @Test
    public void theSmsReceiverTakesCharacters21To24OfACodeMessageAndConfirms() throws Exception {
        ConfirmationActivity activity = open(ConfirmationActivity.class, new Intent().putExtra("user", user("09123456789")));
        String prefix = "کد فعالسازی پاساژ شما";
        assertEquals(21, prefix.length());

        receiveSms("Your code is: 77777777 9999 thanks");
        receiveSms("کد فع");
        receiveSms("کد فعالسازی: 12");
        assertEquals("", ConfirmationActivity.codeInput.getText().toString());

        receiveSms(prefix + "4821 پاساژ");
        assertEquals("4821", ConfirmationActivity.codeInput.getText().toString());
        assertSignedIn(activity, "t-42");
        assertEquals("mobile=09123456789&code=4821", sent("user/confirm").get(0).body);
    }

    @Test
    public void newRegistrationChecksTheMobileAndOpensThePinScreen() throws Exception {
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setNumber("09350000000").buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setNumber("09121234567").buildSubscriptionInfo());
        NewRegistrationActivity activity = open(NewRegistrationActivity.class, new Intent());
        assertEquals("09121234567", activity.phoneHint);

        activity.mobileInput.setText("12345");
        activity.submitButton.performClick();
        assertEquals(View.VISIBLE, activity.mobileErrorText.getVisibility());
        assertTrue(api.server.requests().isEmpty());

        activity.mobileInput.setText("09121234567");
        activity.mobileInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ApiHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(View.GONE, activity.mobileErrorText.getVisibility());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("09121234567", ((User) next.getSerializableExtra("user")).mobile);
        String hash = new AppSignatureHelper(app).getAppSignature();
        assertEquals(hash, next.getStringExtra("hash_string"));
        assertEquals("mobile=09121234567&hash_string=" + (hash == null ? "" : hash), sent("user/register").get(0).body);
    }

    private static NewConfirmationActivity openPin() {
        return open(NewConfirmationActivity.class, new Intent().putExtra("user", user("09121234567")).putExtra("hash_string", "h4sh"));
    }

    @Test
    public void newConfirmationCountsDownThenOffersResendAndCall() throws Exception {
        NewConfirmationActivity activity = openPin();
        assertEquals("0912 123 4567", activity.phoneNumberText.getText().toString());

        ShadowLooper.idleMainLooper(24500, TimeUnit.MILLISECONDS);
        assertEquals("1:35", activity.timerText.getText().toString());
        assertEquals(View.GONE, activity.resendLayout.getVisibility());

        ShadowLooper.idleMainLooper(96, TimeUnit.SECONDS);
        assertEquals("0:00", activity.timerText.getText().toString());
        assertEquals(View.VISIBLE, activity.resendLayout.getVisibility());

        activity.resendSmsText.performClick();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.resendLayout.getVisibility());
        assertEquals("1:58", activity.timerText.getText().toString());
        ApiHost.await(() -> !sent("user/register").isEmpty());
        assertEquals("mobile=09121234567&hash_string=h4sh&method=sms", sent("user/register").get(0).body);

        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        activity.callText.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.resendLayout.getVisibility());
        ApiHost.await(() -> sent("user/register").size() == 2);
        assertEquals("mobile=09121234567&hash_string=h4sh&method=call", sent("user/register").get(1).body);
    }

    @Test
    public void newConfirmationSignsInWithAFullPin() throws Exception {
        NewConfirmationActivity activity = openPin();
        activity.codeInput.setText("93");
        assertTrue(api.server.requests().isEmpty());

        activity.codeInput.setText("9305");

        assertSignedIn(activity, "t-42");
        assertEquals("mobile=09121234567&code=9305", sent("user/confirm").get(0).body);
    }

    @Test
    public void aRetrievedSmsFillsThePinWhileTheScreenIsResumed() throws Exception {
        ActivityController<NewConfirmationActivity> controller = Robolectric.buildActivity(NewConfirmationActivity.class,
            new Intent(app, NewConfirmationActivity.class).putExtra("user", user("09121234567"))).setup();
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> کد ورود شما: 6142\nh4sh");
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras);
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);

        controller.pause();
        app.sendBroadcast(retrieved);
        ShadowLooper.idleMainLooper();
        assertEquals("", controller.get().codeInput.getText().toString());

        controller.resume();
        app.sendBroadcast(retrieved);
        ShadowLooper.idleMainLooper();
        assertEquals("6142", controller.get().codeInput.getText().toString());
        assertSignedIn(controller.get(), "t-42");
    }
}
