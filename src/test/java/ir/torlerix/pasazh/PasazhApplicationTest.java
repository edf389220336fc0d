package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;
import com.cyvazo.sdk.smartlook.Smartlook;
import helper.AppComponent;
import helper.PrefsHelper;
import io.adtrace.sdk.AdTrace;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** PasazhApplication.onCreate: night mode from the preference, each SDK set up on its own, the user identified. */
@RunWith(RobolectricTestRunner.class)
public class PasazhApplicationTest {
    @Rule public final ApiHost api = new ApiHost();

    private PasazhApplication app;

    @Before
    public void forget() {
        app = (PasazhApplication) RuntimeEnvironment.getApplication();
        Smartlook.recordingKey = null;
        Smartlook.userIdentifier = null;
        AdTrace.config = null;
        AppComponent.getInstance().application = null;
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The process starting again, with what the preferences hold now. */
    private void restart() {
        app.onCreate();
    }

    @Test
    public void nightModeFollowsTheDarkModePreference() {
        PrefsHelper.save(app, "dark_mode_key", "dark_mode_active");
        restart();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        PrefsHelper.save(app, "dark_mode_key", "dark_mode_inactive");
        restart();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        PrefsHelper.save(app, "dark_mode_key", "dark_mode_default");
        restart();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void withATokenTheUserIsIdentifiedOnceTheApiAnswers() throws Exception {
        PrefsHelper.save(app, "client_token", "tok-7");
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":42,\"username\":\"sara\"}}");

        restart();
        ApiHost.await(() -> Smartlook.userIdentifier != null);

        assertEquals("42", Smartlook.userIdentifier);
        assertEquals("YOUR_SMARTLOOK_API_KEY", Smartlook.recordingKey);
        assertEquals("tok-7", Smartlook.userProperties.values.get("client_token"));
    }

    @Test
    public void smartlookFailingWithoutATokenLeavesTheOtherSdks() {
        restart();

        assertNull(Smartlook.recordingKey);
        assertEquals("YOUR_ADTRACE_APP_TOKEN", AdTrace.config.appToken);
        assertSame(app, AppComponent.getInstance().application);
    }

    @Test
    public void activitiesResumingAndPausingReachAdTrace() {
        ActivityController<ChatBlockActivity> screen = Robolectric.buildActivity(ChatBlockActivity.class).setup();
        assertTrue(AdTrace.resumed);

        screen.pause();
        assertFalse(AdTrace.resumed);
    }
}
