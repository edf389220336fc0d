package ir.torlerix.pasazh;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Where links, notification taps and the back button take the shell. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellNavigationTest {
    private static final String APP = "https://app.shop.example";
    private static final String SELLER = "https://seller.shop.example";
    private static final String EXIT_HINT = "برای خروج، دوباره دکمه بازگشت را فشار دهید";

    @Rule
    public final ShellHost host = new ShellHost();


    // ---- deep links ----

    @Test
    public void linksOfTheShopOpenOnTheAppOrSellerHostAtLaunchAndWhileRunning() {
        ActivityController<MainActivity> c = Shell.controller(link("https://shop.example/product/7?x=1")).setup();
        MainActivity activity = c.get();
        assertOpened(APP + "/product/7", Shell.url(activity));
        assertEquals("1", Uri.parse(Shell.url(activity)).getQueryParameter("x"));

        c.newIntent(link("https://shop.example/shop/3"));
        assertOpened(APP + "/shop/3", Shell.url(activity)); // no seller host configured

        seller();
        c.newIntent(link("https://shop.example/shop/3#reviews"));
        assertOpened(SELLER + "/shop/3", Shell.url(activity));
        assertEquals("reviews", Uri.parse(Shell.url(activity)).getFragment());

        c.newIntent(link("https://other.example/product/7"));
        assertOpened(SELLER + "/shop/3", Shell.url(activity)); // a foreign site is not opened

        c.newIntent(link("pasazh://charge-wallet"));
        assertOpened(APP + "/user/wallet", Shell.url(activity));
        c.newIntent(link("pasazh://pay-ladder?id=4"));
        assertOpened(SELLER + "/shop", Shell.url(activity));
        assertEquals("4", Uri.parse(Shell.url(activity)).getQueryParameter("id"));
        c.newIntent(link("pasazh://open_main_page"));
        assertOpened(APP, Shell.url(activity));
    }

    @Test
    public void paymentSuccessLinkShowsTheResultThenOpensTheOrders() {
        MainActivity activity = Shell.start(link("pasazh://deep-link-pay-factor-success"));
        Shell.idle(300); // the shell wires the WebView once the bridge exists (Capacitor builds it in onStart)
        Shell.pageFinished(activity); // a link that came before the bridge is opened once the page has loaded
        Shell.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.app.AlertDialog && dialog.isShowing());
        assertEquals("پرداخت موفق", text(dialog, R.id.dialog_title));
        assertEquals("پرداخت سفارش با موفقیت انجام شد.", text(dialog, R.id.dialog_message));
        assertEquals(APP, Shell.url(activity));

        Shell.idle(1200);
        assertOpened(APP + "/user/orders", Shell.url(activity));
    }

    @Test
    public void paymentFailureLinkOnARunningAppShowsTheFailureWhoseButtonOpensTheTarget() {
        ActivityController<MainActivity> c = Shell.controller(null).setup();
        MainActivity activity = c.get();
        c.newIntent(link("pasazh://deep-link-pay-factor-fail"));
        Shell.idle(100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("پرداخت ناموفق", text(dialog, R.id.dialog_title));
        Shell.idle(1300);
        assertEquals(APP, Shell.url(activity)); // a failure does not move on by itself

        dialog.findViewById(R.id.dialog_btn_primary).performClick();
        assertFalse(dialog.isShowing());
        assertOpened(APP + "/user/orders", Shell.url(activity));
    }

    @Test
    public void openAppLinkIsHandedToThePage() {
        ActivityController<MainActivity> c = Shell.controller(link("pasazh://open-app?name=O'Neil")).setup();
        MainActivity activity = c.get();
        assertTrue(Shell.ran(activity, "('pasazh://open-app?name=O\\'Neil')"));
        assertEquals(APP, Shell.url(activity));
        assertNull(activity.getIntent().getData()); // handled once, not again on a retry

        c.newIntent(link("pasazh://open_app?ref=push"));
        assertTrue(Shell.ran(activity, "('pasazh://open_app?ref=push')"));
        assertEquals(APP, Shell.url(activity));
    }

    // ---- notification taps ----

    @Test
    public void notificationOpensItsProduct() {
        MainActivity activity = Shell.start(push("google.message_id", "m1", "action", "product", "productId", "5"));
        assertOpened(APP + "/product/5", Shell.url(activity));
    }

    @Test
    public void notificationLinksResolveByActionPayloadAndLink() {
        seller();
        ActivityController<MainActivity> c = Shell.controller(null).setup();
        MainActivity activity = c.get();

        c.newIntent(push("link", "/shop/3"));
        assertOpened(SELLER + "/shop/3", Shell.url(activity));

        c.newIntent(push("pasazh_payload", "{\"action\":\"chat\",\"chatId\":\"77\"}"));
        assertOpened(APP + "/user/inbox/77", Shell.url(activity));

        c.newIntent(push("pasazh_payload", "{\"link\":\"/cart\"}"));
        assertOpened(APP + "/cart", Shell.url(activity));

        c.newIntent(push("action", "product", "productId", "5", "url", APP + "/club"));
        assertOpened(APP + "/club", Shell.url(activity)); // the push's own url wins

        c.newIntent(push("action", "brand_new_action", "link", "vitrino/8"));
        assertOpened(APP + "/vitrino/8", Shell.url(activity)); // unknown action: the link

        c.newIntent(push("action", "none"));
        assertOpened(APP + "/vitrino/8", Shell.url(activity)); // nothing new opens
    }

    // ---- back ----

    @Test
    public void backGoesBackThenAtTheRootWarnsAndExitsOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity activity = Shell.start();
        RecordingWebView web = Shell.web(activity);

        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(0, ShadowToast.shownToastCount());

        web.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(EXIT_HINT, ShadowToast.getTextOfLatestToast());
        Thread.sleep(2001); // the window is measured on the wall clock, which the looper's idling doesn't move
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing()); // too late: only warned again

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAppRootIgnoresQueryFragmentAndTrailingSlashButNotAPath() {
        for (String root : new String[] {APP + "?tab=home", APP + "/#top", APP + "/", "http://app.shop.example/"}) {
            int toasts = ShadowToast.shownToastCount();
            MainActivity activity = pressBackOn(root);
            assertEquals(root, toasts + 1, ShadowToast.shownToastCount());
            assertEquals(root, Shell.url(activity));
        }
        for (String page : new String[] {APP + "/product/7", SELLER + "/"}) {
            int toasts = ShadowToast.shownToastCount();
            MainActivity activity = pressBackOn(page);
            assertEquals(page, toasts, ShadowToast.shownToastCount());
            assertOpened(APP, Shell.url(activity)); // a remote page goes home instead
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void doubleBackAtTheRootAsksForACafeBazaarRatingOnTheSecondExitOnly() {
        prefs().edit().putString("bazar_comment", "1").putString("cafebazar_version_codes", "399, 400")
            .putInt("bazaar_comment_asked", 1).apply();
        MainActivity asked = Shell.start();
        asked.onBackPressed();
        asked.onBackPressed();
        Shell.idle(100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("چنانچه از پاساژ رضایت داری می توانید با ارائه نظر در کافه بازار ما را حمایت نمایید",
            text(dialog, R.id.dialog_message));
        assertFalse(asked.isFinishing());
        assertEquals(2, prefs().getInt("bazaar_comment_asked", -1));
        dialog.findViewById(R.id.dialog_btn_secondary).performClick();
        assertTrue(asked.isFinishing());

        prefs().edit().putInt("bazaar_comment_asked", 0).apply();
        int dialogs = ShadowDialog.getShownDialogs().size();
        MainActivity first = Shell.start();
        first.onBackPressed();
        first.onBackPressed();
        Shell.idle(100);
        assertTrue(first.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, prefs().getInt("bazaar_comment_asked", -1));
    }

    // ---- helpers ----

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /** A notification tap: the extras FCM (or the app's own notification) puts on the intent. */
    private static Intent push(String... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        return intent;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE);
    }

    /** The seller panel as the remote config leaves it cached. */
    private static void seller() {
        prefs().edit().putString("remote_seller_url", SELLER).putString("remote_seller_host", "seller.shop.example").apply();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The WebView was sent to {@code page} (scheme, host, path) with the device info added once. */
    private static void assertOpened(String page, String url) {
        Uri uri = Uri.parse(url);
        assertEquals(page, uri.getScheme() + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath()));
        assertEquals(1, uri.getQueryParameters("ai").size());
        assertEquals(Collections.singletonList("400"), uri.getQueryParameters("versionCode"));
        assertEquals(Collections.singletonList("13.0.0"), uri.getQueryParameters("versionName"));
    }

    /** A fresh shell showing {@code url} with no history, after one back press. */
    private static MainActivity pressBackOn(String url) {
        MainActivity activity = Shell.start();
        Shell.webView(activity).loadUrl(url);
        Shell.web(activity).setCanGoBack(false);
        activity.onBackPressed();
        return activity;
    }
}
