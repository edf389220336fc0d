package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash: the remote config and its dialogs, then the screen a notification or link names. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /** A config under which the app runs and this version (400, the manifest's) is active. */
    private static final String RUNNING = "{\"is-app-start\":true,\"active-version-codes\":\"[400]\"}";

    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the splash with the intent; the stand-in answers the config request with these values. */
    private SplashActivity start(String config, Intent intent) throws Exception {
        String api = "http://127.0.0.1:" + this.api.server.port() + "/api/v4/";
        this.api.server.answer("/api/v4/config/get", new JSONObject(config).put("api-url-v4", api).toString());
        return Robolectric.buildActivity(SplashActivity.class, intent.setClass(app, SplashActivity.class)).setup().get();
    }

    /** The next screen started, waiting for the splash's timer (it looks at the animation every 150 ms after 1 s). */
    private Intent started() throws Exception {
        ApiHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the splash, not for the first time, with the intent, and returns the screen it opens. */
    private Intent route(Intent intent) throws Exception {
        PrefsHelper.save(app, "is_first_start_intro_slider", "1");
        start(RUNNING, intent);
        return started();
    }

    private StandInServer.Request sent(String path, Predicate<StandInServer.Request> what) throws Exception {
        ApiHost.await(() -> api.server.requests().stream().anyMatch(r -> r.path.equals(path)));
        return api.server.requests().stream().filter(r -> r.path.equals(path) && what.test(r)).findFirst().orElse(null);
    }

    private static void click(Dialog dialog, int button) {
        ((ViewGroup) dialog.findViewById(R.id.llDialogButtons)).getChildAt(button).performClick();
    }

    @Test
    public void storesTheConfigAndOpensTheWalkthroughOnTheFirstStart() throws Exception {
        start(RUNNING, new Intent());

        Intent next = started();

        assertTrue(PreferenceStore.getInstance(app).getBoolean("is-app-start"));
        assertTrue(sent("/api/v4/config/get", r -> r.body.contains("active-version-codes")) != null);
        assertEquals(NewOnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anInactiveVersionAsksToUpdateOrExit() throws Exception {
        String old = "{\"is-app-start\":true,\"active-version-codes\":\"[401,402]\"}";
        SplashActivity splash = start(old, new Intent());
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), 0);

        assertEquals(Uri.parse("https://cafebazaar.ir/app/ir.torlerix.pasazh"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(splash.isFinishing());

        ShadowDialog.reset();
        SplashActivity exiting = start(old, new Intent());
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), 1);

        assertTrue(exiting.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theStartMessageGoesOnIntoTheAppOrExits() throws Exception {
        String message = "{\"is-app-start\":true,\"active-version-codes\":\"[400]\",\"is-show-start-message\":true,"
            + "\"start-message-title\":\"News\",\"start-message-text\":\"Welcome back\"}";
        start(message, new Intent());
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Welcome back", ((TextView) dialog.findViewById(R.id.tvDialogMessage)).getText().toString());
        click(dialog, 0);

        assertEquals(NewOnBoardingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ShadowDialog.reset();
        SplashActivity closed = start(message.replace("\"is-app-start\":true", "\"is-app-start\":false"), new Intent());
        ApiHost.await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog(), 0);

        assertTrue(closed.isFinishing());
    }

    @Test
    public void aNotificationOpensItsPageAndIsCleared() throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(12, new Notification());

        Intent next = route(new Intent().putExtra("is_notification", true).putExtra("notify_id", 12)
            .putExtra("shop_as_admin_discount_codes", true).putExtra("shop_uid", 7));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shop_as_admin", next.getStringExtra("shop_as_admin"));
        assertTrue(next.hasExtra("shop_as_admin_discount_codes"));
        assertEquals(7, next.getIntExtra("shop_uid", -1));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aSharedProductLinkReportsTheShareAndOpensTheProduct() throws Exception {
        api.server.answer("/api/v4/product/get", "{\"product\":{\"uid\":55}}");

        Intent next = route(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product/EP-12345678/blue-shirt?sid=AB12CD")));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("product", next.getStringExtra("product"));
        assertEquals(55, next.getIntExtra("product_uid", -1));
        assertTrue(sent("/api/v4/share/open", r -> r.body.contains("share_id=AB12CD") && r.body.contains("display_code=12345678")) != null);
        assertTrue(sent("/api/v4/product/get", r -> r.body.contains("display_code=12345678")) != null);
    }

    @Test
    public void aShortShareIdOrCodeStillOpensTheProduct() throws Exception {
        api.server.answer("/api/v4/product/get", "{\"product\":{\"uid\":56}}");

        Intent next = route(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product/EP-123/shirt?sid=AB")));

        assertEquals(56, next.getIntExtra("product_uid", -1));
        assertTrue(sent("/api/v4/share/open", r -> r.body.contains("share_id=AB") && r.body.contains("display_code=123")) != null);
    }

    @Test
    public void appLinksOpenPaymentResultsAndProductsBySlugOrId() throws Exception {
        Intent paid = route(new Intent(Intent.ACTION_VIEW, Uri.parse("pasazh://deep-link-pay-factor-success")));
        assertTrue(paid.hasExtra("deep-link-pay-factor-success"));

        api.server.answer("/api/v4/product/slug", "{\"product\":{\"uid\":81}}");
        Intent bySlug = route(new Intent(Intent.ACTION_VIEW, Uri.parse("pasazh://blue-shirt")));
        assertEquals(81, bySlug.getIntExtra("product_uid", -1));
        assertTrue(sent("/api/v4/product/slug", r -> r.body.contains("slug=blue-shirt")) != null);

        Intent badId = route(new Intent(Intent.ACTION_VIEW, Uri.parse("pasazh://product/abc")));
        assertEquals(MainActivity.class.getName(), badId.getComponent().getClassName());
        assertEquals(app.getString(R.string.notFoundProduct), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMessagingTokenIsSentOnce() throws Exception {
        PrefsHelper.save(app, "fcm_token", "token-1");
        api.server.answer("/api/v4/client/fcm-token", "{}");

        start(RUNNING, new Intent());
        assertTrue(sent("/api/v4/client/fcm-token", r -> r.body.contains("fcm_token=token-1")) != null);
        ApiHost.await(() -> PrefsHelper.getString(app, "store_client_token") != null);
        start(RUNNING, new Intent());
        ApiHost.await(() -> api.server.requests().stream().filter(r -> r.path.endsWith("config/get")).count() == 2);

        assertEquals(1, api.server.requests().stream().filter(r -> r.path.endsWith("fcm-token")).count());
    }
}
