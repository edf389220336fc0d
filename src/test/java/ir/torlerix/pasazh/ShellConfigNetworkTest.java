package ir.torlerix.pasazh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Remote config, the offline/network error handling, the update gate and the cookie store of the shell. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellConfigNetworkTest {
    private static final String APP = "https://app.shop.example";
    private static final String CART = APP + "/cart";
    private static final String OFFLINE_PAGE = "file:///android_asset/public/offline.html?target=";
    private static final String SPLASH = "نسخه 13.0.0";
    private static final String SPLASH_RETRY = "اتصال برقرار نیست";
    private static final String NO_INTERNET = "عدم اتصال به اینترنت";
    private static final String UPDATE = "بروزرسانی";

    @Rule
    public final ShellHost host = new ShellHost();

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Frames don't move the clock on their own: the splash animation would otherwise run the first ~2 s
        // of delayed work (the 800 ms reload, the 1200 ms network check) inside Shell.start().
        ShadowChoreographer.setPaused(true);
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pasazh_shell", Context.MODE_PRIVATE);
    }

    @Test
    public void remoteConfigIsFetchedStoredAndTakesTheWebViewToTheNewAppUrl() throws Exception {
        host.server.answer("/api/v4/configs", "{\"content\":{\"data\":{\"app.webUrl\":\"https://app2.shop.example/\","
            + "\"app.sellerUrl\":\"seller2.shop.example\",\"active-version-codes\":\"[400]\",\"bazar-comment\":\"1\"}}}");
        MainActivity activity = Shell.start();
        await(1, () -> Shell.url(activity).startsWith("https://app2.shop.example"));

        assertTrue(Shell.url(activity), Shell.url(activity).startsWith("https://app2.shop.example?"));
        String query = host.server.requests().get(0).query;
        assertTrue(query, query.contains("names[]=app.webUrl") && query.contains("names[]=active-version-codes"));
        assertEquals("https://app2.shop.example", prefs.getString("remote_app_url", null));
        assertEquals("app2.shop.example", prefs.getString("remote_app_host", null));
        assertEquals("shop.example", prefs.getString("remote_base_domain", null));
        assertEquals("https://seller2.shop.example", prefs.getString("remote_seller_url", null));
        assertEquals("seller2.shop.example", prefs.getString("remote_seller_host", null));
        assertEquals("[400]", prefs.getString("active_version_codes", null));
        assertEquals("1", prefs.getString("bazar_comment", null));
        assertEquals("https://app2.shop.example", activity.getAppUrl());
        assertEquals("app2.shop.example", activity.getAppHost());
        assertEquals("shop.example", activity.getBaseDomain());
        assertEquals("https://seller2.shop.example", activity.getSellerUrl());
        assertEquals("seller2.shop.example", activity.getSellerHost());

        // A config without a seller removes the stored one, from memory and prefs.
        host.server.answer("/api/v4/configs", "{\"data\":{\"app.webUrl\":\"https://app2.shop.example\"}}");
        MainActivity next = Shell.start();
        await(1, () -> next.getSellerUrl() == null);

        assertNull(next.getSellerUrl());
        assertNull(next.getSellerHost());
        assertFalse(prefs.contains("remote_seller_url") || prefs.contains("remote_seller_host"));
    }

    @Test
    public void addressesComeFromMemoryThenPrefsThenBuiltInAndEmptyCountsAsUnset() {
        MainActivity bare = Shell.start();
        assertEquals(APP, bare.getAppUrl());
        assertEquals("app.shop.example", bare.getAppHost());
        assertEquals("shop.example", bare.getBaseDomain());
        assertNull(bare.getSellerUrl());
        assertNull(bare.getSellerHost());

        // A cached app URL without its host gets the host derived on start.
        prefs.edit().putString("remote_app_url", "https://cached.shop.example/home")
            .putString("remote_base_domain", "").putString("remote_seller_url", "").putString("remote_seller_host", "")
            .commit();
        MainActivity cached = Shell.start();
        assertEquals("https://cached.shop.example/home", cached.getAppUrl());
        assertEquals("cached.shop.example", cached.getAppHost());
        assertEquals("shop.example", cached.getBaseDomain());
        assertNull(cached.getSellerUrl());
        assertNull(cached.getSellerHost());

        // What an activity holds in memory wins over prefs; with nothing in memory, prefs win.
        prefs.edit().putString("remote_app_url", "https://later.shop.example")
            .putString("remote_app_host", "later.shop.example").putString("remote_base_domain", "later.example")
            .commit();
        assertEquals("https://cached.shop.example/home", cached.getAppUrl());
        assertEquals("cached.shop.example", cached.getAppHost());
        assertEquals("https://later.shop.example", bare.getAppUrl());
        assertEquals("later.shop.example", bare.getAppHost());
        assertEquals("later.example", bare.getBaseDomain());
    }

    @Test
    public void offlineTheSplashOffersRetryAndAFailingPageGivesTheOfflinePage() {
        Network.offline();
        MainActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        Shell.idle(800);
        assertFalse(ShellStartTest.shows(screen, SPLASH_RETRY));
        Shell.idle(100);
        assertTrue(ShellStartTest.shows(screen, SPLASH_RETRY));

        firstPageLoaded(activity);
        assertFalse(ShellStartTest.shows(screen, SPLASH));

        // The same page with another query failing: the API error dialog, no offline page.
        mainFrameError(activity, APP + "?q=shoes");
        Shell.idle(100);
        assertTrue(dialogShows(NO_INTERNET));
        assertEquals(APP, Shell.url(activity));

        // The user opens the cart and it fails: the offline page, pointing back at it.
        Shell.webView(activity).loadUrl(CART);
        mainFrameError(activity, CART);
        Shell.idle(100);
        assertEquals(OFFLINE_PAGE + Uri.encode(CART), Shell.url(activity));
        assertFalse(dialogShows(NO_INTERNET));
    }

    @Test
    public void onlineAFailingPageIsRetriedOnceAndAReturningNetworkAllowsAnotherRetry() {
        MainActivity activity = start();
        firstPageLoaded(activity);
        List<String> loads = loads(activity);
        loads.clear();

        mainFrameError(activity, CART);
        Shell.idle(799);
        assertTrue(loads.isEmpty());
        mainFrameError(activity, CART);
        Shell.idle(1000);
        assertEquals(List.of(CART), loads);

        loads.clear();
        mainFrameError(activity, CART);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        networkCallback(activity).onAvailable(cm.getActiveNetwork());
        Shell.idle(50);
        mainFrameError(activity, CART);
        Shell.idle(1000);
        assertEquals(List.of(CART, CART), loads);
    }

    @Test
    public void theNetworkErrorDialogRetriesTheFailedPage() {
        Network.offline();
        MainActivity activity = start();
        mainFrameError(activity, APP);
        Shell.idle(100);
        assertEquals(OFFLINE_PAGE + Uri.encode(APP), Shell.url(activity));

        // The network is back for a moment: the offline page's retry brings the shop back, then it drops again.
        Network.online();
        Shell.webView(activity).loadUrl(CART);
        Shell.pageFinished(activity);
        Network.offline();
        Shell.idle(1000);

        assertTrue(dialogShows(NO_INTERNET));
        List<String> loads = loads(activity);
        loads.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_primary).performClick();
        assertEquals(List.of(CART), loads);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withNetworkDetectionOffNoneOfTheOfflineHandlingAppears() throws Exception {
        prefs.edit().putBoolean("network_detection_enabled", false).commit();
        Network.offline();
        MainActivity activity = start();
        Shell.idle(1000);
        assertFalse(ShellStartTest.shows(activity.getWindow().getDecorView(), SPLASH_RETRY));

        firstPageLoaded(activity);
        mainFrameError(activity, CART);
        Shell.callPlugin(activity, "showApiError", "{\"message\":\"سفارش ثبت نشد\"}");
        Shell.callPlugin(activity, "showOfflinePage", "{}");
        Shell.idle(1000);

        assertEquals(APP, Shell.url(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(networkCallback(activity));
    }

    @Test
    public void aVersionNotActiveGetsTheUpdateDialogAndItOpensTheApkLink() {
        prefs.edit().putString("active_version_codes", "[399,401]")
            .putString("apk_direct_link", "https://dl.shop.example/pasazh.apk").commit();
        MainActivity activity = start();
        firstPageLoaded(activity);

        assertTrue(dialogShows(UPDATE));
        assertTrue(ShellStartTest.shows(activity.getWindow().getDecorView(), SPLASH));

        // Only the primary button: the other one exits the process.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_primary).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://dl.shop.example/pasazh.apk"), opened.getData());
    }

    @Test
    public void aVersionListedAsActiveNeedsNoUpdate() {
        for (String codes : new String[] {"[400]", "[\"400\"]", "398, 400"}) {
            prefs.edit().putString("active_version_codes", codes).commit();
            MainActivity activity = start();
            firstPageLoaded(activity);

            assertNull(codes, ShadowDialog.getLatestDialog());
            assertFalse(codes, ShellStartTest.shows(activity.getWindow().getDecorView(), SPLASH));
        }
    }

    @Test
    public void cookiesAreSavedWhenTheShellPausesOrStopsAndRestoredOnTheNextStart() {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(APP, "session=abc");
        ActivityController<MainActivity> shell = Shell.controller(null).setup();
        shell.pause();
        assertEquals("session=abc", prefs.getString("cookies_app", null));
        cookies.setCookie(APP, "cart=7");
        shell.stop();
        assertEquals("session=abc; cart=7", prefs.getString("cookies_app", null));

        cookies.removeAllCookies(null);
        assertNull(cookies.getCookie(APP));
        Shell.start();
        assertEquals("session=abc; cart=7", cookies.getCookie(APP));
    }

    /** Starts the shell; Capacitor builds its WebView in onStart, so the shell's client is in place 300 ms later. */
    private static MainActivity start() {
        MainActivity activity = Shell.start();
        Shell.idle(300);
        return activity;
    }

    /**
     * The first page has loaded and the splash animation has run its course. With the choreographer paused,
     * each Shell.idle call moves animations by one frame at most, so the 4 s are given in steps.
     */
    private static void firstPageLoaded(MainActivity activity) {
        Shell.pageFinished(activity);
        for (int step = 0; step < 20; step++) Shell.idle(200);
    }

    private static List<String> loads(MainActivity activity) {
        return Shell.web(activity).loads;
    }

    /** The web engine reports that the page it was loading in the main frame failed. */
    private static void mainFrameError(MainActivity activity, String url) {
        WebView web = Shell.webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        });
    }

    private static ConnectivityManager.NetworkCallback networkCallback(MainActivity activity) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (callback.getClass().getName().startsWith(MainActivity.class.getName())) return callback;
        }
        return null;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && ShellStartTest.shows(dialog.getWindow().getDecorView(), text);
    }

    /** Until {@code done} or 5 s have passed, lets the main looper run what other threads post to it, {@code step} ms a turn. */
    private static void await(long step, BooleanSupplier done) throws InterruptedException {
        for (int turn = 0; turn < 500 && !done.getAsBoolean(); turn++) {
            Thread.sleep(10);
            Shell.idle(step);
        }
    }
}
