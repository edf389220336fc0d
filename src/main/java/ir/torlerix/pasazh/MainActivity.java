/*
 * Hosts the web storefront in the Capacitor bridge's WebView and adds native behavior around it: a
 * splash overlay, system bar colors, remote config, routing of deep links and notification taps,
 * offline handling, OTP auto-fill, and JavaScript injection of device info and the FCM token.
 * onCreate restores saved cookies, reads cached config, starts a background config fetch, builds
 * the splash and wires the WebView, then schedules delayed jobs; any step that needs the WebView
 * re-posts itself until the bridge has one. Page loads drive most of the state: onPageFinished
 * sets pageLoaded, hides the splash once its timer or animation is also done, switches the bars to
 * the white web look and replays any pending deep link or push URL. Every URL decision goes
 * through the config getters and isRemoteUrl. The "pasazh_shell" preferences hold the shared
 * persistent state: config values, cookies, the FCM token, the offline return target and the
 * rating-prompt counter.
 */
package ir.torlerix.pasazh;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.widget.Toast;
import com.getcapacitor.BridgeActivity;
import java.net.URL;
import android.content.SharedPreferences;
import android.webkit.WebView;
import com.getcapacitor.Bridge;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Scanner;
import org.json.JSONObject;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.getcapacitor.JSObject;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import DataModels.NotificationData;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import com.google.firebase.messaging.FirebaseMessaging;
import org.json.JSONArray;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.airbnb.lottie.LottieAnimationView;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import android.content.IntentFilter;
import android.net.NetworkRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import util.LinkUtils;

/**
 * Extends the Capacitor BridgeActivity, so getBridge() and its WebView come from the base class
 * and can still be null during early startup; nearly every method here checks for that and then
 * either returns or retries on a delay.
 */
public class MainActivity extends BridgeActivity {

    /**
     * The two system-bar looks: dark splash color with light icons, and white bars with dark icons
     * for the web content. currentBarState records the active one so that focus and resume
     * callbacks can restore it.
     */
    private enum SystemBarState {
        SPLASH,
        WEBVIEW
    }

    /**
     * Request codes. The constants declared further down (REQUEST_FILE_CHOOSER,
     * REQUEST_PERMISSIONS, PERMISSION_REQUEST_ID, NOTIF_REQUEST_ID) carry these same values 1001,
     * 1002 and 1003. A request sent under one name is therefore matched by a result check that
     * uses the other name.
     */
    private static final int FILE_CHOOSER_REQUEST = 1001;
    private static final int PERMISSION_REQUEST_CODE = 1002;
    private static final int NOTIFICATION_PERMISSION_CODE = 1003;

    private static final boolean NETWORK_DETECTION_ENABLED = true;

    
    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and onActivityResult. It
     * must receive exactly one value, null when the user cancels, and is then cleared. A new
     * chooser request first answers any older callback with null.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Root of the native splash view, attached to the decor view by createSplashOverlay. It stays
     * null if building the splash threw, and in that case both hide methods return at once.
     */
    private View splashOverlay;
    /**
     * The retry box inside the splash, hidden until showSplashRetry runs. It is null if the splash
     * was never built.
     */
    private View splashRetryContainer;
    /**
     * The "press back again" toast, kept so it can be cancelled when the user presses back again
     * or exits.
     */
    private Toast backToast;
    // برای مدیریت دایالوگ جاری
    private AlertDialog currentErrorDialog;
    
    /**
     * Kept so that onDestroy can unregister the same callback object that wireNetworkCallback
     * registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    
    /**
     * A WebView camera or microphone request waiting for the Android runtime permission result.
     * onRequestPermissionsResult grants or denies it and then clears both fields.
     */
    private PermissionRequest pendingPermissionRequest;
    private String[] pendingPermissions;

    /**
     * Stops showOfflinePage from loading offline.html again while it is already shown. It is
     * cleared when a page other than the offline page finishes loading, and by
     * showOfflinePageFromJs before it re-targets the page.
     */
    private boolean isOfflinePageShowing = false;
    /**
     * One-way latch set by forceHideSplashOverlay. Once set, no hide or retry path touches the
     * splash again.
     */
    private boolean splashHidden = false;
    /**
     * Set when a page finishes loading, and also forced true by the error paths so that the splash
     * can go away and the bar transition can run without a successful load.
     */
    private boolean pageLoaded = false;
    /**
     * Set 1800 ms after the splash is built. tryHideSplashOverlay reads it only when the splash
     * shows the static image instead of the Lottie animation.
     */
    private boolean minSplashElapsed = false;
    /**
     * Despite its name, this is set when the splash fade-out ends in forceHideSplashOverlay.
     * Together with pageLoaded it gates tryTransitionToWebView.
     */
    private boolean lottieFinished = false;
    // برای اطمینان از پخش کامل انیمیشن
    private boolean lottieAnimationFinished = false;
    // جلوگیری از نمایش چند باره دیالوگ
    private boolean updateDialogShown = false;
    // whether I should wait for Lottie end
    private boolean isLottieSplash = false;

    private long splashStartMs = 0;

    private SystemBarState currentBarState = SystemBarState.SPLASH;
    /**
     * One-way latch. After the first switch to the web look, later calls to tryTransitionToWebView
     * return at once.
     */
    private boolean hasTransitionedToWebView = false;
    private String lastFailingUrl = null;
    // retry counter for main-frame failures
    private int consecutiveErrorCount = 0;
    /**
     * Handle custom scheme deep links like: pasazh://open-app...
     * Forwards the full deep link URL to the web app (global variable, localStorage,
     * window events and callbacks) so the web app can route it.
     */
    private Uri pendingDeepLink = null;
    /**
     * Time of the last back press at the app root. A second press within 2000 ms of it goes to the
     * exit path.
     */
    private long lastBackPressTime = 0;

    
    /**
     * Receiver for the SMS Retriever broadcast. The flag below records whether it is currently
     * registered, so unregistering happens at most once per registration.
     */
    private BroadcastReceiver smsRetrieverReceiver;
    private boolean isSmsRetrieverRegistered = false;

    /**
     * Static handle to the live activity for code outside it. onDestroy clears it only if it still
     * points at this instance, so a newer activity's reference is kept.
     */
    public static MainActivity currentInstance;
    public static boolean introShown;

    /**
     * Pending 5-minute OTP timeout. It is removed whenever a retriever session is restarted or
     * stopped.
     */
    private Runnable otpTimeoutRunnable;
    /**
     * Generation counter for OTP sessions. Every start or stop increments it, and receivers and
     * timeouts check their captured value against it so that events from an older session are
     * ignored.
     */
    private long currentOtpRequestId = 0;
    private final Handler otpHandler = new Handler(Looper.getMainLooper());

    /**
     * A deep-link or push URL waiting for the WebView. drainPendingPush takes it and puts it back
     * if the WebView is still missing; onPageFinished drains it again.
     */
    private String pendingPushUrl = null;

    /**
     * Master switch for offline detection and error dialogs, read from preferences on every call.
     * The default is true, and a failing read also counts as enabled.
     */
    private boolean isNetworkDetectionEnabled() {
        try {
            return getSharedPreferences("pasazh_shell", MODE_PRIVATE).getBoolean("network_detection_enabled", true);
        } catch (Exception e) {
            return true;
        }
    }

    // Dynamic config cache
    private String dynamicAppUrl = null;
    /**
     * Config cache, filled from preferences by loadCachedRemoteConfig at startup and replaced by
     * fetchRemoteConfig's worker thread. The getters below check these fields first.
     */
    private String dynamicSellerUrl = null;
    private String dynamicAppHost = null;
    private String dynamicSellerHost = null;
    private String dynamicBaseDomain = null;

    // ========================================================
    // متدهای دریافت تنظیمات ارتباطی (دینامیک)
    // ========================================================
    public String getAppUrl() {
        // Resolution order: the in-memory value, then the "remote_app_url" preference, then the
        // built-in URL. The method therefore never returns null, and a failing preference read
        // falls through to the built-in value.
        if (dynamicAppUrl != null && !dynamicAppUrl.isEmpty()) return dynamicAppUrl;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_url", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "https://app.shop.example";
    }

    public String getSellerUrl() {
        // Same order as getAppUrl. Callers handle a null result: handlePasazhScheme and
        // resolveActionToUrl fall back to the app URL, and isRemoteUrl and resolvePushLink skip
        // the seller check.
        if (dynamicSellerUrl != null && !dynamicSellerUrl.isEmpty()) return dynamicSellerUrl;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_url", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        // With a remote config endpoint set, there is no built-in seller URL
        if (!"https://config.shop.example/api/v4/configs".trim().isEmpty()) return null;
        // Reached only if the endpoint literal above were blank. As written, the method returns
        // null whenever neither the field nor the preference holds a value.
        return "https://seller.shop.example";
    }

    public String getAppHost() {
        // Same order as getAppUrl, so never null. The cached host is a bare host name such as
        // "app.shop.example" with no scheme or path.
        if (dynamicAppHost != null && !dynamicAppHost.isEmpty()) return dynamicAppHost;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_host", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "app.shop.example";
    }

    public String getSellerHost() {
        // Same order as getSellerUrl, and null in the same cases. isCrossSubdomainNavigation
        // returns false whenever this is null.
        if (dynamicSellerHost != null && !dynamicSellerHost.isEmpty()) return dynamicSellerHost;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_host", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        // With a remote config endpoint set, there is no built-in seller host
        if (!"https://config.shop.example/api/v4/configs".trim().isEmpty()) return null;
        // As with getSellerUrl, this is reached only if the endpoint literal were blank.
        return "seller.shop.example";
    }

    public String getBaseDomain() {
        // Never null. fetchRemoteConfig derives this value as the last two labels of the app host.
        if (dynamicBaseDomain != null && !dynamicBaseDomain.isEmpty()) return dynamicBaseDomain;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_base_domain", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "shop.example";
    }

    // Loads cached remote URLs and hosts from SharedPreferences
    private void loadCachedRemoteConfig() {
        // Copies the preferences into the cache fields once, before any network answer. A seller
        // or app host is taken from its own preference when present, otherwise derived from the
        // cached URL. Empty cached URLs leave the fields null, so the getters fall back to the
        // built-in values.
        try {
            String cachedAppUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_url", null);
            String cachedSellerUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_url", null);

            if (cachedAppUrl != null && !cachedAppUrl.isEmpty()) {
                dynamicAppUrl = cachedAppUrl;
                dynamicAppHost = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_host", null);
                if (dynamicAppHost == null) {
                    // new URL(...).getHost() returns only the host. If the stored text has no
                    // scheme, for example "app.example/x", the URL constructor throws and the
                    // regex strips an optional http(s):// prefix and everything from the first
                    // slash, giving "app.example".
                    try { dynamicAppHost = new URL(cachedAppUrl).getHost(); }
                    catch (Exception e) { dynamicAppHost = cachedAppUrl.replaceAll("^https?://", "").replaceAll("/.*", ""); }
                }
            }

            if (cachedSellerUrl != null && !cachedSellerUrl.isEmpty()) {
                dynamicSellerUrl = cachedSellerUrl;
                dynamicSellerHost = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_host", null);
                if (dynamicSellerHost == null) {
                    try { dynamicSellerHost = new URL(cachedSellerUrl).getHost(); }
                    catch (Exception e) { dynamicSellerHost = cachedSellerUrl.replaceAll("^https?://", "").replaceAll("/.*", ""); }
                }
            }

            // The base domain is copied only when non-empty. It is never derived here, because
            // fetchRemoteConfig stores it whenever it stores an app URL.
            String cachedBaseDomain = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_base_domain", null);
            if (cachedBaseDomain != null && !cachedBaseDomain.isEmpty()) {
                dynamicBaseDomain = cachedBaseDomain;
            }
        } catch (Exception e) { }
    }


    /**
     * اخذ کانفیگ از ریموت و ذخیرهٔ مقادیر در SharedPreferences.
     */
    private void fetchRemoteConfig() {
        // Builds the request URL on the calling thread, then does the GET, JSON parsing and
        // preference writes on a new thread, posting only the WebView navigation back to the main
        // looper. Any failure (non-200 status, empty body, bad JSON, timeout) ends the thread
        // silently and leaves the cached values as they were.
        String requestUrl = "https://config-service.example/api/v4/configs";
        if (requestUrl.trim().isEmpty()) return;

        // ✅ اضافه کردن names[] به URL اگر وجود ندارند
        if (!requestUrl.contains("names[]") && !requestUrl.contains("names%5B%5D") && !requestUrl.contains("name[]")) {
            // The first added parameter uses "?" unless the URL already has a query string; every
            // later one uses "&".
            String joiner = requestUrl.contains("?") ? "&" : "?";
            // Config names requested from the service. Each is appended verbatim as names[]=name
            // with no percent-encoding, so every entry has to stay URL-safe as written (letters,
            // digits, dots, dashes, underscores).
            String[] configNames = {
                "option-nardeban-price",
                "app-sentry-dsn",
                "product-create-permission",
                "product-edit-permission",
                "shop-admin-permission",
                "product-create-narrow-message",
                "product-create-narrow-text-message",
                "product-create_narrow_background-color",
                "is-app-start",
                "is-show-start-message",
                "start-message-title",
                "start-message-text",
                "min-app-seller-version-code",
                "active-version-codes",
                "server-address",
                "bazar-comment",
                "apk-direct-link",
                "pasazh-tell",
                "telegram-support",
                "chat-buyer-protection-help",
                "url-buyer-protection-product-detail",
                "is-show-main-page-center-icon",
                "app-main-page-center-icon-url",
                "app-main-page-center-icon-link-url",
                "app-main-page-center-gif-url",
                "is-telegram-bot-active",
                "product-description-min-length",
                "is-open-product-web-page-in-background",
                "is-open-shop-web-page-in-background",
                "is-open-main-web-page-in-background",
                "is-open-search-web-page-in-background",
                "is-event-show-in-app",
                "scroll-seen-send-count",
                "gift-usage-limit-message",
                "ads-web-page-url",
                "count-shops-user-can-have",
                "create-shop-init-price",
                "create-shop-init-message",
                "create-shop-init-message-old-shops",
                "create-shop-need-pay",
                "after-buy-help-link-url-app",
                "get-iban-page-url",
                "about-ariana-co-page-url",
                "app-cart-page-help-url",
                "app-profile-page-help-url",
                "app-privacy-page-help-url",
                "app-terms-page-help-url",
                "app-shop-regular-rules-page-help-url",
                "app-create-product-rules-page-url",
                "app-help-about-page-url",
                "app-return-rule-page-url",
                "app-sellers-rule-page-url",
                "telegram-bot-help-link-url-app",
                "min-shop-trust-value",
                "is-story-active",
                "story-price",
                "story-dialog-message",
                "login-register-rules-link-url-app",
                "api-url-v3",
                "api-url-v4",
                "chat-server",
                "plist-free-help",
                "plist-per-shop-help",
                "plist-per-plan-help",
                "is-active-plist",
                "category-min-max",
                "discount-message-help",
                "max-product-transmission-duration",
                "ffmpeg-command",
                "ffmpeg-scale-value",
                "feed-post-add-permission",
                "shop-scores-url",
                "feed-post-max-products-count",
                "pasazh-club-url",
                "instagram-dialog-description",
                "google-play-comment",
                "pasazh-club-main-url",
                "instagram-help-link-url-app",
                "is-active-access-chat-from-cart",
                "pasazh-whatsapp-number",
                "club-urls-back-handle",
                "add-post-from-instagram-permission",
                "min-amount-withdrawn",
                "min-amount-deposited",
                "text-of-get-email-dialog",
                "maximum-product-weight",
                "send-without-tracking-code-message",
                "send-courier-message",
                "default-transmission-duration",
                "commodity-id-url",
                "min-product-view-to-send",
                "pasazh-phone-support-working-hours",
                "pasazh-chat-support-working-hours",
                "show-hit-hashtag-row-in-vitrino",
                "is-active-product-name-suggestion",
                "product-name-min-length",
                "product-size-guide-page-url",
                "product-size-guide-seller-help-url",
                "create-shop-top-message",
                "pasazh-seller-telegram-id",
                "pasazh-instagram-page-id",
                "common-questions-url",
                "earn-money-page-url",
                "is-active-earn-money-page",
                "is-active-earn-money-feature",
                "ai-support-chat-config",
                "is-active-share-button-on-product",
                "is-active-computing-commission-on-product",
                "is-show-tracking-order-view-main-page",
                "active-inactive-wage-page-url",
                "product-create-from-instagram-permission",
                "insta-post-help",
                "create-shop-help-video-url",
                "max-product-media-count",
                "max-product-video-time",
                "max-image-size",
                "max-product-video-count",
                "pasazh-discount-code-hint",
                "pasazh-info-email",
                "pasazh-whatsapp-number",
                "pasazh-website-url",
                "cafebazar-version-codes",
                "ios-direct-link",
                "app-cart-page-background-image-url",
                "ios-start-message-title",
                "ios-start-message-text",
                "ios-is-app-start",
                "ios-is-show-start-message",
                "http-timeout",
                "passive-scroll-seen-send-count",
                "transmission-information-step-weight",
                "bussiness-user-information-status",
                "infrastructure-text-in-factor-content",
                "pro-activate-auto-extend-message",
                "dev-api-urls",
                "dev-webview-urls",
                "add-video-from-instagram",
                "app.web-url",
                "app.seller-url",
                "app.webUrl",
                "app.sellerUrl",
                "cafabazaar-version-codes",
                "cafabazaarVersionCodes"
            };

            // ✅ اضافه کردن همه نام‌ها به URL با فرمت names[]=name
            StringBuilder urlBuilder = new StringBuilder(requestUrl);
            // Example: the URL becomes
            // ".../configs?names[]=option-nardeban-price&names[]=app-sentry-dsn&..." with one
            // parameter per array entry, in array order.
            for (String name : configNames) {
                urlBuilder.append(joiner).append("names[]=").append(name);
                joiner = "&"; // بعد از اولین پارامتر، همیشه &
            }
            requestUrl = urlBuilder.toString();
        }

        // Effectively final copy so the thread lambda can capture the URL that was built.
        String finalRequestUrl = requestUrl;
        new Thread(() -> {
            try {
                URL url = new URL(finalRequestUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read are each limited to 5000 ms, so a silent server ends the
                // attempt instead of keeping the thread alive.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Accept", "application/json");

                int rc = conn.getResponseCode();
                // Any status other than 200 ends the attempt without touching the cache.
                if (rc != 200) {
                    conn.disconnect();
                    return;
                }

                InputStream is = conn.getInputStream();
                // With the "\A" delimiter the whole stream is one token, so next() returns the
                // full body. An empty stream has no token and gives "".
                Scanner s = new Scanner(is).useDelimiter("\\A");
                String body;
                try {
                    body = s.hasNext() ? s.next() : "";
                } finally {
                    s.close();
                    is.close();
                    conn.disconnect();
                }

                if (body == null || body.isEmpty()) {
                    return;
                }

                // A body that is not a JSON object throws here, and the outer catch ends the
                // thread.
                JSONObject json = new JSONObject(body);

                // Support both shapes: {"content": {"data": { ... }}} OR {"data": { ... }}
                JSONObject contentObj = null;

                // Accepts both {"content":{"data":{...}}} and {"data":{...}}. If "content" exists
                // but has no "data" object, the top-level "data" is tried next. contentObj stays
                // null when neither shape is present.
                if (json.has("content") && json.optJSONObject("content") != null) {
                    contentObj = json.optJSONObject("content").optJSONObject("data");
                }
                if (contentObj == null) {
                    contentObj = json.optJSONObject("data");
                }

                // 🔍 دریافت مستقیم app.webUrl و app.sellerUrl از JSON

                String webUrl = null;
                // Only the first usable value found is kept. Lookups stop at the first hit, so the
                // order of keys in the arrays below decides which value wins when several are
                // present.
                String sellerUrl = null;

                // ✅ اول از contentObj دریافت کن (کلیدهای مستقیم) - استفاده از has() و opt()
                if (contentObj != null) {
                    // ✅ لیست تمام کلیدهای ممکن برای sellerUrl (با prefix app. و بدون app. و camelCase)
                    String[] sellerUrlKeys = {
                        "'app.sellerUrl'", "\"app.sellerUrl\"", "app.sellerUrl",
                        "app.seller-url", "'app.seller-url'", "\"app.seller-url\"",
                        "'newSellerPanelDomain'", "\"newSellerPanelDomain\"", "newSellerPanelDomain",
                        "new-seller-panel-domain",
                        "'newSellerPanelUrl'", "\"newSellerPanelUrl\"", "newSellerPanelUrl",
                        "new-seller-panel-url"
                    };

                    // ✅ لیست تمام کلیدهای ممکن برای webUrl (با prefix app. و بدون app. و camelCase)
                    String[] webUrlKeys = {
                        "'app.webUrl'", "\"app.webUrl\"", "app.webUrl",
                        "app.web-url", "'app.web-url'", "\"app.web-url\"",
                        "app_url", "appUrl", "app",
                        "marketplace",
                        "'appUrl'",
                        "'newAppDomain'"
                    };

                    // ✅ جستجو برای sellerUrl - همه کلیدهای ممکن
                    for (String key : sellerUrlKeys) {
                        // A key is used only if it exists, is not JSON null, and its string form
                        // is neither blank nor the text "null". optString also turns numbers and
                        // nested objects into text, so a non-string value can still pass. Some
                        // listed keys contain literal quote characters, and these are matched as
                        // written.
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.trim().isEmpty() && !val.equals("null")) {
                                    sellerUrl = val;
                                    break;
                                }
                            }
                        }
                    }

                    // ✅ Fallback: جستجوی دینامیک در تمام کلیدها
                    if (sellerUrl == null) {
                        // Fallback scan over every key in iteration order. Quotes are removed and
                        // the key is lowercased, so "'App.SellerUrl'" becomes "app.sellerurl". It
                        // matches because it contains "app.seller" and "url". The first match that
                        // passes the same value checks wins.
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");

                            if ((lowerKey.contains("app.seller") || lowerKey.contains("newsellerpanel")) &&
                                (lowerKey.contains("url") || lowerKey.contains("domain"))) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.trim().isEmpty() && !val.equals("null")) {
                                        sellerUrl = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // ✅ جستجو برای webUrl - همه کلیدهای ممکن
                    for (String key : webUrlKeys) {
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.trim().isEmpty() && !val.equals("null")) {
                                    webUrl = val;
                                    break;
                                }
                            }
                        }
                    }

                    // ✅ Fallback: جستجوی دینامیک برای webUrl در تمام کلیدها
                    if (webUrl == null) {
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");

                            // The web fallback is narrower than the seller one: the key has to
                            // contain "app.web" plus "url" or "domain". Generic keys such as "app"
                            // or "marketplace" are matched only by the exact list above.
                            if (lowerKey.contains("app.web") && (lowerKey.contains("url") || lowerKey.contains("domain"))) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.trim().isEmpty() && !val.equals("null")) {
                                        webUrl = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // ✅ Fallback: از json root
                if (sellerUrl == null) {
                    // Root-level keys are tried only when contentObj gave nothing. The value is
                    // not checked for blank here; the processing step further down discards blank
                    // and "null" values.
                    if (json.has("seller_url")) {
                        sellerUrl = json.optString("seller_url", null);
                    } else if (json.has("sellerUrl")) {
                        sellerUrl = json.optString("sellerUrl", null);
                    } else if (json.has("app.sellerUrl")) {
                        sellerUrl = json.optString("app.sellerUrl", null);
                    } else if (json.has("app.seller-url")) {
                        sellerUrl = json.optString("app.seller-url", null);
                    }
                }

                // Same root-level fallback for the app URL, with the first present key in this
                // order winning.
                if (webUrl == null) {
                    if (json.has("app_url")) {
                        webUrl = json.optString("app_url", null);
                    } else if (json.has("appUrl")) {
                        webUrl = json.optString("appUrl", null);
                    } else if (json.has("app.webUrl")) {
                        webUrl = json.optString("app.webUrl", null);
                    } else if (json.has("app.web-url")) {
                        webUrl = json.optString("app.web-url", null);
                    }
                }

                // ✅ استخراج سایر مقادیر مهم (فقط مقادیر موجود و تعریف شده)
                String cafebazarVersionCodes = null;
                String bazarComment = null;

                // Unlike the URL lookups, these accept an empty string and reject only JSON null
                // and "null". An empty value from the server is therefore stored and replaces an
                // earlier one.
                if (contentObj != null) {
                    // cafebazar-version-codes
                    String[] cafebazarKeys = {
                        "'cafebazarVersionCodes'", "\"cafebazarVersionCodes\"", "cafebazarVersionCodes",
                        "cafebazar-version-codes", "'cafebazar-version-codes'", "\"cafebazar-version-codes\"",
                        "cafebazar_version_codes", "'cafebazar_version_codes'", "\"cafebazar_version_codes\"",
                        "'cafabazaarVersionCodes'", "\"cafabazaarVersionCodes\"", "cafabazaarVersionCodes",
                        "cafabazaar-version-codes", "'cafabazaar-version-codes'", "\"cafabazaar-version-codes\"",
                        "cafabazaar_version_codes", "'cafabazaar_version_codes'", "\"cafabazaar_version_codes\""
                    };
                    // Both spellings are listed, each with camelCase, dashed and underscored
                    // forms, plus variants whose key text contains quotes.
                    for (String key : cafebazarKeys) {
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.equals("null")) {
                                    cafebazarVersionCodes = val;
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback: دینامیک
                    if (cafebazarVersionCodes == null) {
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");
                            // Matches any key that holds either spelling together with "version",
                            // for example "cafebazar-version-codes".
                            if ((lowerKey.contains("cafebazar") || lowerKey.contains("cafabazaar")) && lowerKey.contains("version")) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.equals("null")) {
                                        cafebazarVersionCodes = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // bazar-comment
                    String[] bazarKeys = {
                        "'bazarComment'", "\"bazarComment\"", "bazarComment",
                        "bazar-comment", "'bazar-comment'", "\"bazar-comment\"",
                        "bazar_comment", "'bazar_comment'", "\"bazar_comment\""
                    };
                    for (String key : bazarKeys) {
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.equals("null")) {
                                    bazarComment = val;
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback: دینامیک
                    if (bazarComment == null) {
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");
                            // Fallback: any key containing both "bazar" and "comment".
                            if (lowerKey.contains("bazar") && lowerKey.contains("comment")) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.equals("null")) {
                                        bazarComment = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // ✅ از json root
                if (cafebazarVersionCodes == null) {
                    // The root-level chain keeps the same spelling order as the list above and
                    // stops at the first key present.
                    if (json.has("cafebazarVersionCodes")) cafebazarVersionCodes = json.optString("cafebazarVersionCodes", null);
                    else if (json.has("cafebazar-version-codes")) cafebazarVersionCodes = json.optString("cafebazar-version-codes", null);
                    else if (json.has("cafebazar_version_codes")) cafebazarVersionCodes = json.optString("cafebazar_version_codes", null);
                    else if (json.has("cafabazaarVersionCodes")) cafebazarVersionCodes = json.optString("cafabazaarVersionCodes", null);
                    else if (json.has("cafabazaar-version-codes")) cafebazarVersionCodes = json.optString("cafabazaar-version-codes", null);
                    else if (json.has("cafabazaar_version_codes")) cafebazarVersionCodes = json.optString("cafabazaar_version_codes", null);
                }
                if (bazarComment == null) {
                    if (json.has("bazarComment")) bazarComment = json.optString("bazarComment", null);
                    else if (json.has("bazar-comment")) bazarComment = json.optString("bazar-comment", null);
                    else if (json.has("bazar_comment")) bazarComment = json.optString("bazar_comment", null);
                }

                // These two are looked up the same way as the store values: exact keys first, then
                // a key scan, then the JSON root.
                String activeVersionCodes = null;
                String apkDirectLink = null;

                if (contentObj != null) {
                    // active-version-codes
                    String[] activeVersionKeys = {
                        "'activeVersionCodes'", "\"activeVersionCodes\"", "activeVersionCodes",
                        "active-version-codes", "'active-version-codes'", "\"active-version-codes\"",
                        "active_version_codes"
                    };
                    for (String key : activeVersionKeys) {
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.equals("null")) {
                                    activeVersionCodes = val;
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback: دینامیک
                    if (activeVersionCodes == null) {
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");
                            // Substring matching also accepts keys where "active" is part of a
                            // longer word; for example "inactive-version-list" contains both
                            // "active" and "version".
                            if (lowerKey.contains("active") && lowerKey.contains("version")) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.equals("null")) {
                                        activeVersionCodes = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // apk-direct-link
                    String[] apkLinkKeys = {
                        "'apkDirectLink'", "\"apkDirectLink\"", "apkDirectLink",
                        "apk-direct-link", "'apk-direct-link'", "\"apk-direct-link\"",
                        "apk_direct_link"
                    };
                    for (String key : apkLinkKeys) {
                        if (contentObj.has(key)) {
                            Object valObj = contentObj.opt(key);
                            if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                String val = contentObj.optString(key, null);
                                if (val != null && !val.equals("null")) {
                                    apkDirectLink = val;
                                    break;
                                }
                            }
                        }
                    }

                    // Fallback: دینامیک
                    if (apkDirectLink == null) {
                        Iterator<String> keys = contentObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String lowerKey = key.toLowerCase().replace("'", "").replace("\"", "");
                            // Any key containing both "apk" and "direct" matches.
                            if (lowerKey.contains("apk") && lowerKey.contains("direct")) {
                                Object valObj = contentObj.opt(key);
                                if (valObj != null && !valObj.equals(JSONObject.NULL)) {
                                    String val = contentObj.optString(key, null);
                                    if (val != null && !val.equals("null")) {
                                        apkDirectLink = val;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // ✅ از json root
                if (activeVersionCodes == null) {
                    if (json.has("activeVersionCodes")) activeVersionCodes = json.optString("activeVersionCodes", null);
                    else if (json.has("active-version-codes")) activeVersionCodes = json.optString("active-version-codes", null);
                }
                if (apkDirectLink == null) {
                    if (json.has("apkDirectLink")) apkDirectLink = json.optString("apkDirectLink", null);
                    else if (json.has("apk-direct-link")) apkDirectLink = json.optString("apk-direct-link", null);
                }

                // ذخیره active-version-codes و apk-direct-link - فقط مقادیر موجود
                try {
                    // Only values that were found are written. A key missing from this response
                    // keeps the value stored by an earlier fetch, which isUpdateRequired and the
                    // update dialog then read.
                    SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    if (activeVersionCodes != null) ed.putString("active_version_codes", activeVersionCodes);
                    if (apkDirectLink != null) ed.putString("apk_direct_link", apkDirectLink);
                    ed.apply();
                } catch (Exception e) {
                    // Ignore
                }

                // ذخیره cafebazar-version-codes و bazar-comment (فقط مقادیر موجود)
                try {
                    // Same rule: a missing value leaves the stored one, which handleBazaarExit
                    // reads.
                    SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    if (cafebazarVersionCodes != null) ed.putString("cafebazar_version_codes", cafebazarVersionCodes);
                    if (bazarComment != null) ed.putString("bazar_comment", bazarComment);
                    ed.apply();
                } catch (Exception e) {
                    // Ignore
                }

                // ✅ پردازش appUrl: فقط اگر آدرس ارسال شده باشد
                boolean appUrlProcessed = false;

                // ✅ اگر appUrl null یا خالی باشد، نادیده گرفته می‌شود
                if (webUrl != null && !webUrl.trim().isEmpty() && !webUrl.equals("null")) {
                    // پردازش appUrl
                    String appUrlClean = webUrl.trim().replaceAll("/$", "");
                    if (!appUrlClean.startsWith("http")) {
                        appUrlClean = "https://" + appUrlClean;
                    }

                    String appHost;
                    String baseDomain;

                    try {
                        URL appUrlObj = new URL(appUrlClean);
                        appHost = appUrlObj.getHost();
                    } catch (Exception e) {
                        appHost = appUrlClean.replaceAll("^https?://", "").replaceAll("/.*", "");
                    }

                    // دامنهٔ پایه: دو بخش آخر host
                    String[] parts = appHost.split("\\.");
                    // The base domain is the last two labels of the host. Example:
                    // "app.shop.example" gives "shop.example". A host without a dot, such as
                    // "localhost", is used unchanged.
                    baseDomain = parts.length >= 2
                        ? parts[parts.length - 2] + "." + parts[parts.length - 1]
                        : appHost;

                    // Persisted so the next cold start uses this value through
                    // loadCachedRemoteConfig. The fields are set as well, so the getters switch
                    // immediately for this process.
                    SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                    prefs.edit()
                        .putString("remote_app_url", appUrlClean)
                        .putString("remote_app_host", appHost)
                        .putString("remote_base_domain", baseDomain)
                        .apply();

                    dynamicAppUrl = appUrlClean;
                    dynamicAppHost = appHost;
                    dynamicBaseDomain = baseDomain;
                    appUrlProcessed = true;
                }

                // ✅ پردازش sellerUrl: به صورت کاملاً مجزا - فقط اگر ارسال شده باشد
                boolean sellerUrlProcessed = false;

                // The seller URL goes through the same normalization as the app URL and is stored
                // on its own. The app URL's result does not affect it.
                if (sellerUrl != null && !sellerUrl.trim().isEmpty() && !sellerUrl.equals("null")) {
                    String sellerUrlClean = sellerUrl.trim().replaceAll("/$", "");
                    if (!sellerUrlClean.startsWith("http")) {
                        sellerUrlClean = "https://" + sellerUrlClean;
                    }

                    String sellerHost;
                    try {
                        URL sellerUrlObj = new URL(sellerUrlClean);
                        sellerHost = sellerUrlObj.getHost();
                    } catch (Exception e) {
                        sellerHost = sellerUrlClean.replaceAll("^https?://", "").replaceAll("/.*", "");
                    }

                    // ذخیره sellerUrl
                    SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                    prefs.edit()
                        .putString("remote_seller_url", sellerUrlClean)
                        .putString("remote_seller_host", sellerHost)
                        .apply();

                    dynamicSellerUrl = sellerUrlClean;
                    dynamicSellerHost = sellerHost;
                    sellerUrlProcessed = true;
                } else {
                    // ✅ sellerUrl ارسال نشده - پاک کردن sellerUrl قبلی اگر وجود داشته باشد
                    SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                    // A response without a seller URL removes the stored one. getSellerUrl then
                    // returns null and seller routes fall back to the app URL. An absent app URL,
                    // by contrast, keeps its previous value.
                    prefs.edit()
                        .remove("remote_seller_url")
                        .remove("remote_seller_host")
                        .apply();

                    dynamicSellerUrl = null;
                    dynamicSellerHost = null;
                    sellerUrlProcessed = false;
                }

                // فقط اگر دست‌کم یکی از URLها پردازش شده باشد، WebView بررسی می‌شود
                if (appUrlProcessed || sellerUrlProcessed) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            Bridge bridge = getBridge();
                            WebView wv = bridge != null ? bridge.getWebView() : null;
                            if (wv != null) {
                                String currentUrl = wv.getUrl();
                                String expectedUrl = getAppUrl();

                                // فقط اگر URL فعلی روی host پیش‌فرض باشد و با expectedUrl متفاوت باشد، navigate کن
                                // توجه: فقط اگر expectedUrl null نباشد
                                if (expectedUrl != null &&
                                    currentUrl != null && currentUrl.contains("app.shop.example") &&
                                    !expectedUrl.contains("app.shop.example") && !currentUrl.equals(expectedUrl)) {
                                    // افزودن پارامترهای دستگاه به URL
                                    String urlWithParams = appendDeviceInfoParams(expectedUrl);
                                    wv.loadUrl(urlWithParams);
                                }
                            }
                        } catch (Exception e) {
                        }
                    });
                }
            } catch (Exception e) {
            }
        }).start();
    }


    /**
     * Order matters in onCreate. Cookies are restored and the plugin is registered before
     * super.onCreate, which is the order Capacitor expects for plugin registration. Config is
     * loaded before anything reads a URL. The splash and system bars are set before the WebView is
     * wired. Everything that needs a loaded page is scheduled on delays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enable cookies
        try {
            // Restoring cookies before the bridge loads its first page lets that first request
            // carry the saved session. Any failure is ignored so startup continues.
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
            restoreCookiesFromPrefs(cm);
        } catch (Exception ignored) {}

        MainActivity.currentInstance = this;

        // Registered before super.onCreate, as Capacitor requires, so the plugin exists when the
        // bridge is built.
        registerPlugin(NativeShellPlugin.class);

        super.onCreate(savedInstanceState);

        try {
            // Exceptions from the helper are swallowed so that it can never stop startup.
            new AppSignatureHelper(this).logAppHashOnce();
        } catch (Exception ignored) {}

        // Reads the cached values first so that the getters return the last saved config even
        // before the background fetch answers, or if it never does.
        loadCachedRemoteConfig();
        fetchRemoteConfig();
        ensureNotificationChannels();
        currentBarState = SystemBarState.SPLASH;
        hasTransitionedToWebView = false;
        // Apply splash status/navigation bar colors immediately.
        applySystemBars(SystemBarState.SPLASH);

        // ensure native splash overlay exists early
        this.createSplashOverlay();

        // Configure WebView and network callback
        this.wireWebView();
        // Registers the connectivity callback that clears the error-retry counter when a network
        // comes up.
        this.wireNetworkCallback();

        // First offline check at 1200 ms. The WebView exists by then in the usual case, and during
        // the splash an offline device gets the retry box instead of a dialog.
        new Handler(Looper.getMainLooper()).postDelayed(this::showOfflineIfNoNetwork, 1200);

        // If a non-default app URL is configured, load it when the WebView is blank or still on the default host.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Runs 800 ms after startup. If the resolved app URL differs from the built-in one and
            // the WebView is blank, has no URL or is still on the built-in host, the configured
            // URL is loaded with the device parameters added. Later fetches reroute through the
            // check in fetchRemoteConfig instead.
            try {
                WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
                if (w != null) {
                    String intentUrl = getAppUrl();
                    String cur = w.getUrl();

                    if (intentUrl != null && !intentUrl.equals("https://app.shop.example")) {
                        if (cur == null || cur.equals("about:blank") || cur.contains("app.shop.example")) {
                            // Load the WebView with device params appended
                            w.loadUrl(appendDeviceInfoParams(intentUrl));
                        }
                    }
                }
            } catch (Exception e) {
            }
            }, 800);

        // Handle deep links only when an intent is provided (do not auto-launch external apps)
        handleDeepLink(getIntent());

        // Handle push intent from notification tap
        handlePushIntent(getIntent());

        // After WebView load, fetch current FCM token and broadcast to JS (multiple retries)
        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchAndBroadcastFcmToken(), 1800);
        // The token and device info are each sent twice, at 1800 ms and at 4500 ms, so a page that
        // loads slowly still receives them. onPageFinished and onResume send them again.
        new Handler(Looper.getMainLooper()).postDelayed(() -> fetchAndBroadcastFcmToken(), 4500);

        // Inject device info into the WebView
        new Handler(Looper.getMainLooper()).postDelayed(() -> injectDeviceInfoToWebView(), 1800);
        // Retry once more after a longer delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> injectDeviceInfoToWebView(), 4500);

        // Request notification permission from the user
        new Handler(Looper.getMainLooper()).postDelayed(() -> requestNotificationPermission(), 2200);
    }

    /**
     * Apply system bars for splash state (clear translucency flags, set exact color,
     * enable light icons for contrast).
     */
    private void setSplashSystemBars() {
        // Splash look: the bars are drawn by the window in the dark splash color, content extends
        // under them, and icons are light. Each step is wrapped so that a failure on one device
        // leaves the others applied.
        try {
            Window window = getWindow();

            // Clear older translucency flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent flags would override the explicit bar colors set just below, so they are
            // cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Use exact #00297c for system bars
            window.setStatusBarColor(Color.parseColor("#00297c"));
            // Both bars use the splash background color so the overlay appears to fill the whole
            // screen.
            window.setNavigationBarColor(Color.parseColor("#00297c"));

            // Ensure the window content is allowed to extend under system bars (fits_system_windows false)
            try {
                // With decor fitting off, the splash overlay can draw under the status and
                // navigation bars.
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } catch (Exception ignored) {}

            // make sure our activity content view does not consume system insets
            try {
                // These listeners pass insets through untouched. They replace the padding listener
                // that setWebViewSystemBars may have installed, so splash mode computes no new
                // padding.
                ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                    content.setClipToPadding(false);
                    ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> insets);
                }

                // Prevent decor view from applying insets to content
                ViewGroup decor = (ViewGroup) window.getDecorView();
                // The decor view also passes insets through, so it does not pad the overlay that
                // is attached to it.
                if (decor != null) {
                    decor.setFitsSystemWindows(false);
                    ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
                        return insets;
                    });
                }
            } catch (Exception ignored) {}

            // Let the window extend outside the screen limits
            try { window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); } catch (Exception ignored) {}

            // Apply icon appearance on the decor view; run directly if posting fails.
            Runnable apply = () -> {
                // Both appearances are set to false, meaning light icons on the dark bars.
                try {
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                    if (controller != null) {
                        controller.setAppearanceLightStatusBars(false);
                        controller.setAppearanceLightNavigationBars(false);
                    }
                } catch (Exception ignored) {}
            };
            // Posting runs the appearance change after the decor view is ready. If posting throws,
            // the change is applied at once instead.
            try {
                window.getDecorView().post(apply);
            } catch (Exception e) {
                apply.run();
            }
            // Also set legacy system UI flags to keep layout fullscreen-aware
            int uiFlags = window.getDecorView().getSystemUiVisibility();
            // Legacy flags for older releases: layout stays full-screen-aware, and the light-bar
            // flags are cleared so icons draw light.
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Both branches clear LIGHT_STATUS_BAR. Only API 26 and later also clear
            // LIGHT_NAVIGATION_BAR, which exists from that level on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiFlags);
            // On API 29 and later the system may add its own scrim for contrast. Turning that off
            // keeps the exact splash color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Apply system bars for webview state (white background + dark icons).
     */
    private void setWebViewSystemBars() {
        // Web look: white bars and dark icons. The content view is padded by the system insets so
        // that the page sits between the bars instead of under them.
        try {
            Window window = getWindow();

            // Remove translucency flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Draw system bar backgrounds and set white background for webview mode
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // White status and navigation bars, matching the theme color later pushed into the
            // page.
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));

            // Ensure content can extend behind system bars and insets are handled by codes below
            try {
                // Decor fitting stays off, so insets reach the listener below and the code sets
                // the padding itself.
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } catch (Exception ignored) {}

            // explicitly ensure decor/content view does not consume insets and apply padding manually
            try {
                ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                    try {
                        // Installs the listener that turns the current insets into padding on the
                        // content view. It replaces the pass-through listener that
                        // setSplashSystemBars installs on the same view.
                        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
                            // Use multiple fallbacks to get accurate values on different OEMs / API levels
                            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.tappableElement());
                            // The union of the requested inset types gives the largest inset on
                            // each side, so a display cutout deeper than the status bar wins at
                            // the top.
                            int topSafe = statusInsets.top;
                            int bottomSafe = statusInsets.bottom;
                            int leftSafe = statusInsets.left;
                            int rightSafe = statusInsets.right;

                            // Additional fallbacks using legacy APIs
                            if (topSafe == 0) {
                                try { topSafe = insets.getSystemWindowInsetTop(); } catch (Exception ignored) {}
                            }
                            if (bottomSafe == 0) {
                                try { bottomSafe = insets.getSystemWindowInsetBottom(); } catch (Exception ignored) {}
                            }
                            if (leftSafe == 0) {
                                try { leftSafe = insets.getSystemWindowInsetLeft(); } catch (Exception ignored) {}
                            }
                            if (rightSafe == 0) {
                                try { rightSafe = insets.getSystemWindowInsetRight(); } catch (Exception ignored) {}
                            }

                            // If bottom still zero, try other inset types that might represent nav bar
                            if (bottomSafe == 0) {
                                // A zero bottom tries tappable-element insets, then mandatory
                                // gesture insets, then a fixed 48 dp. Example: at density 2.75 the
                                // fallback is 132 px.
                                try {
                                    Insets b = insets.getInsets(WindowInsetsCompat.Type.tappableElement());
                                    bottomSafe = b.bottom;
                                } catch (Exception ignored) {}
                                if (bottomSafe == 0) {
                                    try {
                                        Insets b2 = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
                                        bottomSafe = b2.bottom;
                                    } catch (Exception ignored) {}
                                }
                                // As final fallback, add a modest bottom padding (48dp)
                                if (bottomSafe == 0) {
                                    // The fixed fallback is 48 dp converted to pixels with the
                                    // view's display density.
                                    try {
                                        bottomSafe = (int)(48 * v.getResources().getDisplayMetrics().density);
                                    } catch (Exception ignored) {}
                                }
                            }

                            // Fallback for top as well (statusbar)
                            if (topSafe == 0) {
                                // A zero top becomes 24 dp. Example: at density 3.0 that is 72 px.
                                try {
                                    // use a default status bar height of 24dp
                                    topSafe = (int)(24 * v.getResources().getDisplayMetrics().density);
                                } catch (Exception ignored) {}
                            }
                            try {
                                // Logs the final padding values together with the raw insets under
                                // the "PasazhInsets" tag.
                                Log.d("PasazhInsets", "content insets top=" + topSafe + " bottom=" + bottomSafe + " left=" + leftSafe + " right=" + rightSafe + " sys=" + insets);
                            } catch (Exception ignored) {}
                            // Apply padding manually so webview content sits correctly under status bar and above nav bar
                            v.setPadding(leftSafe, topSafe, rightSafe, bottomSafe);
                            // CONSUMED stops the insets at the content view, so the WebView below
                            // does not add the same padding a second time.
                            return WindowInsetsCompat.CONSUMED;
                        });
                    } catch (Exception ignored) {}
                    // Asks for an inset pass now, so the new listener runs without waiting for the
                    // next layout change.
                    try {
                        // Request an immediate pass to apply insets to the content view
                        ViewCompat.requestApplyInsets(content);
                        content.requestApplyInsets();
                    } catch (Exception ignored) {}
                }
                // Also ensure decorView won't consume insets which may zero-out our padding
                ViewGroup decor = (ViewGroup) window.getDecorView();
                // If the decor view fitted system windows, it would pad itself and its children
                // would see zero insets, leaving the content padding at zero.
                if (decor != null) {
                    decor.setFitsSystemWindows(false);
                    try { ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> insets); } catch (Exception ignored) {}
                }

                // Ensure webview (if present) doesn't consume insets either
                WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
                // The WebView passes insets through, so only the content view's padding applies.
                if (w != null) {
                    w.setFitsSystemWindows(false);
                    try { ViewCompat.setOnApplyWindowInsetsListener(w, (v, insets) -> insets); } catch (Exception ignored) {}
                }

                // Finally request decorView to apply insets to children again
                window.getDecorView().requestApplyInsets();
                // Final request so the decor view dispatches insets to its children with the new
                // listeners in place.
                ViewCompat.requestApplyInsets(window.getDecorView());
            } catch (Exception ignored) {}

            // icons dark - ensure icons render dark in webview mode
            Runnable apply = () -> {
                try {
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                    if (controller != null) {
                        controller.setAppearanceLightStatusBars(true);
                        controller.setAppearanceLightNavigationBars(true);
                    }
                } catch (Exception ignored) {}
            };
            // Dark icons go on the white bars. Posting delays the change until the decor view is
            // ready, with a direct call as the fallback.
            try {
                window.getDecorView().post(apply);
            } catch (Exception e) {
                apply.run();
            }
            // Set legacy flags as well
            int uiFlags = window.getDecorView().getSystemUiVisibility();
            // clear layout-hide-navigation/layout-fullscreen flags, keep layout stable and dark icons
            uiFlags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Clears the full-screen layout flags and sets the light-bar flags so icons draw dark.
            // The navigation-bar flag is set only on API 26 and later, where it exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiFlags);
            // The system scrim is disabled again so the white bars stay pure white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Records the state first, so reapplyCurrentSystemBars repeats this choice, then applies the
     * native bars and mirrors the color into the current page.
     */
    private void applySystemBars(SystemBarState state) {
        currentBarState = state;
        if (state == SystemBarState.SPLASH) {
            setSplashSystemBars();
        } else {
            setWebViewSystemBars();
        }

        // Also update any theme-color meta tag and the StatusBar plugin in web context
        try {
            // Runs only if the WebView exists. The script affects just the page currently loaded,
            // which is why onPageFinished calls reapplyCurrentSystemBars after navigations.
            WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
            if (w != null) {
                String themeColor = (state == SystemBarState.SPLASH) ? "#00297c" : "#FFFFFF";
                // DARK suits the dark splash color and LIGHT suits white bars, the same icon
                // contrast that the native code sets.
                String style = (state == SystemBarState.SPLASH) ? "DARK" : "LIGHT";

                // Set meta theme-color in the page (best-effort)
                String js = "try{var m=document.querySelector('meta[name=\"theme-color\"]'); if(m) m.content='" + themeColor + "'; else {m=document.createElement('meta'); m.name='theme-color'; m.content='" + themeColor + "'; document.head.appendChild(m);} }catch(e){}";
                // Updates the page's theme-color meta tag, creating the tag if it is missing.
                // Script errors are caught inside the page.
                w.evaluateJavascript(js, null);

                // Call the Capacitor StatusBar plugin if available in the web bridge
                String js2 = "try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.StatusBar){window.Capacitor.Plugins.StatusBar.setBackgroundColor({color:'" + themeColor + "'}); window.Capacitor.Plugins.StatusBar.setStyle({style:'" + style + "'});}}catch(e){}";
                // Keeps the Capacitor StatusBar plugin in step with the native colors when that
                // plugin is loaded in the page.
                w.evaluateJavascript(js2, null);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Called again from focus, resume and page-finish callbacks, because other views or the system
     * may change the bar appearance after it is set.
     */
    private void reapplyCurrentSystemBars() {
        applySystemBars(currentBarState);
    }

    // Switch to webview system bars once both the splash animation and the page have finished (main thread only)
    private void tryTransitionToWebView() {
        // Needs both lottieFinished, which is set only after the splash fade-out, and pageLoaded.
        // A call from another thread re-posts itself to the main looper.
        if (hasTransitionedToWebView || !lottieFinished || !pageLoaded) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> tryTransitionToWebView());
            return;
        }
        // The latch is set before any work, so a second call arriving during the transition
        // returns at once.
        hasTransitionedToWebView = true;
        currentBarState = SystemBarState.WEBVIEW;
        applySystemBars(SystemBarState.WEBVIEW);
        try {
            WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
            if (w != null) {
                String js = "try{var m=document.querySelector('meta[name=\"theme-color\"]'); if(m) m.content='#FFFFFF'; else {m=document.createElement('meta'); m.name='theme-color'; m.content='#FFFFFF'; document.head.appendChild(m);} }catch(e){}";
                w.evaluateJavascript(js, null);
            }
        } catch (Exception ignored) {}
    }

    // Re-apply system bars when we regain window focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied at once and again 200 ms later, in case the bars were changed while the
        // window was regaining focus.
        if (hasFocus) {
            reapplyCurrentSystemBars();
            // Re-apply once more after a short delay
            try { new Handler(Looper.getMainLooper()).postDelayed(() -> reapplyCurrentSystemBars(), 200); } catch (Exception ignored) {}
        }
    }

    /**
     * Decides whether back should count as "at home" and lead toward exiting. A null URL counts as
     * root, so a missing WebView also takes the exit path.
     */
    private boolean isAppRoot(String currentUrl) {
        if (currentUrl == null) return true;
        try {
            String appUrl = getAppUrl();
            if (appUrl == null) return false;
            String normalizedCurrent = currentUrl.split("\\?")[0].split("#")[0];
            if (normalizedCurrent.endsWith("/")) normalizedCurrent = normalizedCurrent.substring(0, normalizedCurrent.length() - 1);
            String normalizedApp = appUrl.endsWith("/") ? appUrl.substring(0, appUrl.length() - 1) : appUrl;
            if (normalizedCurrent.equals(normalizedApp)) return true;
            // Second test: the current host equals the app host and the path is empty or "/",
            // which covers URL forms that differ only in scheme or port.
            String curHost = Uri.parse(currentUrl).getHost();
            String curPath = Uri.parse(currentUrl).getPath();
            String appHost = getAppHost();
            if (appHost != null && curHost != null && curHost.equals(appHost)) {
                return (curPath == null || curPath.equals("/") || curPath.isEmpty());
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Back handling in priority order: close the error dialog, go back in WebView history,
     * double-press to exit at the app root, jump to the app home from other app pages, and
     * otherwise the default behavior.
     */
    @Override
    public void onBackPressed() {
        try {
            // An open error or update dialog takes this press for itself; the WebView is not
            // touched.
            AlertDialog dialog = currentErrorDialog;
            if (dialog != null && dialog.isShowing()) {
                currentErrorDialog.dismiss();
                currentErrorDialog = null;
                return;
            }
        } catch (Exception ignored) {}

        WebView w = (getBridge() != null) ? getBridge().getWebView() : null;

        // Any page with history goes back first, so the exit prompt appears only at the bottom of
        // the history.
        if (w != null && w.canGoBack()) {
            String cur = w.getUrl();
            // If current page is an offline/local file page, go back in webview and check network
            if (cur != null && isLocalOfflineUrl(cur)) {
                w.goBack();
                // After going back, check network availability if still on an offline page
                final WebView wvAfter = w;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        String after = wvAfter.getUrl();
                        if (after != null && isLocalOfflineUrl(after)) {
                            isNetworkAvailable();
                        }
                    } catch (Exception ignored) {}
                }, 300);
            } else {
                w.goBack();
            }
            return;
        }

        String url = (w != null) ? w.getUrl() : null;
        boolean atRoot = isAppRoot(url);
        // A local offline page is never treated as the app root
        if (w != null && url != null && isLocalOfflineUrl(url)) {
            // Even without history, an offline page is never treated as root, so back from it goes
            // on to the later branches instead of exiting.
            atRoot = false;
        }

        if (atRoot) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at 10 000 ms stores the time and shows the toast. A press at 11 500
            // ms is 1 500 ms later, under 2 000, so the exit path runs. A press at 12 500 ms would
            // instead restart the window.
            if (currentTime - lastBackPressTime < 2000) {
                if (backToast != null) {
                    try { backToast.cancel(); } catch (Exception ignored) {}
                }
                // handleBazaarExit may show the rating dialog first. performExit runs when the
                // user leaves it, or at once if no dialog is due.
                handleBazaarExit(this::performExit);
                return;
            } else {
                lastBackPressTime = currentTime;
                if (backToast != null) {
                    try { backToast.cancel(); } catch (Exception ignored) {}
                }
                // Cancelling the older toast first keeps only one on screen.
                backToast = Toast.makeText(this, "برای خروج، دوباره دکمه بازگشت را فشار دهید", Toast.LENGTH_SHORT);
                backToast.show();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Toast self-dismiss
                }, 2000);
                return;
            }
        }

        // If current URL is a remote page (not app root), prefer to load the app's start/home URL in the WebView
        if (w != null && url != null && isRemoteUrl(url) && !atRoot) {
            // An app page with no history loads the app home instead of closing the activity.
            try {
                String appUrl = getAppUrl();
                if (appUrl != null) {
                    w.loadUrl(appendDeviceInfoParams(appUrl));
                    return;
                }
            } catch (Exception ignored) {}
        }

        // Reached for non-app URLs or with no WebView, and closes the activity the default way.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent() return the new intent, which the delayed retry inside
        // handleDeepLink reads.
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink(intent);
        // Handle push intent from notification tap
        handlePushIntent(intent);
    }

    private void handleDeepLink(Intent intent) {
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;

        // Our custom scheme is handled here; links of the app's own hosts open in the WebView,
        // other schemes pass through unchanged
        String scheme = data.getScheme();
        // Non-custom schemes are handled only for http(s) URLs on the app's own hosts. Other links
        // pass through without action.
        if (!"pasazh".equals(scheme)) {
            if (("https".equals(scheme) || "http".equals(scheme)) && isRemoteUrl(data.toString())) {
                pendingPushUrl = data.toString();
                drainPendingPush();
            }
            return;
        }

        // Normalize host/path forms (host may be 'open_app' or 'open-app')
        String host = data.getHost();
        if ("open_app".equals(host) || "open-app".equals(host)) {
            String deepLink = data.toString();
            Log.i("PasazhDeeplink", "open-app: " + deepLink);

            // Try to forward immediately to the web/JS layer so the web app can route.
            WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
            // Without a WebView the link is saved and handling is retried in 500 ms from
            // getIntent(). onPageFinished also replays pendingDeepLink if it is still set.
            if (w == null) {
                // WebView not ready yet — keep the data in pendingDeepLink and retry later.
                pendingDeepLink = data;
                new Handler(Looper.getMainLooper()).postDelayed(() -> handleDeepLink(getIntent()), 500);
                return;
            }

            // Dispatch several event shapes so different web code paths can handle the deep link.
            String js = "(function(u){try{" +
                    "window.__pasazhDeeplink=u; try{localStorage.setItem('pasazh:deeplink',u);}catch(e){}" +
                    "var detail={url:u};" +
                    "try{window.dispatchEvent(new CustomEvent('pasazh:deeplink',{detail:detail}));}catch(e){}" +
                    "try{window.dispatchEvent(new CustomEvent('pasazh:open-app',{detail:detail}));}catch(e){}" +
                    "try{window.dispatchEvent(new CustomEvent('pasazh:open_app',{detail:detail}));}catch(e){}" +
                    "try{window.dispatchEvent(new CustomEvent('pasazh:openApp',{detail:detail}));}catch(e){}" +
                    "try{if(window.onPasazhDeeplink) window.onPasazhDeeplink(u);}catch(e){}" +
                    "try{if(window.onPasazhOpenApp) window.onPasazhOpenApp(u);}catch(e){}" +
                    "try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.NativeShell){ try{window.Capacitor.Plugins.NativeShell.notifyListeners&&window.Capacitor.Plugins.NativeShell.notifyListeners('deeplink',{url:u});}catch(e){} }}catch(e){}" +
                    "console.log('[PasazhDeeplink] '+u);}catch(e){} })('" + deepLink.replace("\\", "\\\\").replace("'", "\\'").replace("\"","\\\"").replace("\n","") + "');";
            // The script stores the link in a global and localStorage, fires four event names,
            // calls two optional callbacks and notifies NativeShell listeners. Backslashes are
            // escaped first, then quotes, and newlines are dropped, so the link cannot end the
            // single-quoted string early.
            try {
                w.evaluateJavascript(js, null);
            } catch (Exception e) {
            }

            try {
                JSObject res = new JSObject();
                res.put("url", deepLink);
            } catch (Exception ignored) {}

            // We've attempted to dispatch the deeplink to JS; clear pendingDeepLink so it is not retried.
            pendingDeepLink = null;
            // Clearing the data means a later getIntent() retry, or the same intent handled again,
            // finds no URI and does nothing.
            try { intent.setData(null); setIntent(intent); } catch (Exception ignored) {}
            return;
        }

        // Any other pasazh:// link (payment results, pages) goes to handlePasazhScheme; clear any
        // pending deep link so we don't retry handling it later.
        pendingPushUrl = data.toString();
        drainPendingPush();
        pendingDeepLink = null;
        try { intent.setData(null); setIntent(intent); } catch (Exception ignored) {}
    }


    private void handlePasazhScheme(WebView webView, String host, Uri uri) {
        if (host == null) host = "";

        String targetUrl;
        // An empty host, which includes a null host, opens the app home.
        if (host.equals("open_main_page") || host.isEmpty()) {
            targetUrl = getAppUrl();
        } else if (host.contains("pay-factor")) {
            targetUrl = getAppUrl() + "/user/orders";
        } else if (host.contains("pay-ladder") || host.contains("ladder")) {
            String sellerUrl = getSellerUrl();
            // Seller pages fall back to the app URL when no seller URL is configured. Example:
            // "pay-ladder-fail" with no seller gives "<app URL>/shop".
            targetUrl = (sellerUrl != null ? sellerUrl : getAppUrl()) + "/shop";
        } else if (host.contains("charge-wallet")) {
            targetUrl = getAppUrl() + "/user/wallet";
        } else if (host.contains("pay-ads")) {
            String sellerUrl = getSellerUrl();
            targetUrl = (sellerUrl != null ? sellerUrl : getAppUrl()) + "/advertise-order";
        } else if (host.contains("trust-value")) {
            String sellerUrl = getSellerUrl();
            targetUrl = (sellerUrl != null ? sellerUrl : getAppUrl()) + "/shop";
        } else if (host.contains("plist")) {
            targetUrl = getAppUrl() + "/plists";
        } else if (host.contains("course")) {
            targetUrl = getAppUrl() + "/course";
        } else if (host.contains("pro_plan")) {
            targetUrl = getAppUrl() + "/pro";
        } else {
            targetUrl = getAppUrl();
        }

        String query = uri.getQuery();
        if (query != null && !query.isEmpty()) {
            // The separator is "&" only if the target already has a query; the built targets here
            // have none, so it is "?".
            String separator = targetUrl.contains("?") ? "&" : "?";
            targetUrl = targetUrl + separator + query;
        }

        // Payment results (…-success / …-fail) show the result dialog, which then opens the target.
        if (host.contains("success") || host.contains("fail")) {
            // Hosts containing "success" or "fail" go to the result dialog. The boolean passed is
            // true only when "success" appears.
            showPasazhResultDialog(webView, host.contains("success"), host, targetUrl);
            return;
        }
        // Links that are not results load at once, with the device parameters added when the
        // target is an app URL.
        webView.loadUrl(appendDeviceInfoParams(targetUrl));
    }

    /**
     * Shows the success or failure dialog on the main thread. On success the target also loads
     * after 1200 ms whatever the user does; on failure nothing loads until the primary button is
     * tapped.
     */
    private void showPasazhResultDialog(WebView webView, boolean success, String deepLinkHost, String safeRedirectUrl) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                LayoutInflater inflater = getLayoutInflater();
                // Reuses the network-error layout, with its title, message, two buttons and icon
                // container.
                View dialogView = inflater.inflate(R.layout.dialog_network_error, null);

                TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
                TextView dialogMessage = dialogView.findViewById(R.id.dialog_message);
                TextView btnPrimary = dialogView.findViewById(R.id.dialog_btn_primary);
                TextView btnCloseText = dialogView.findViewById(R.id.dialog_btn_secondary);

                // Apply Persian fonts (IRANYekan)
                try {
                    Typeface fontBold = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
                    Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                    Typeface fontMedium = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");

                    dialogTitle.setTypeface(fontBold);
                    dialogMessage.setTypeface(fontRegular);
                    btnPrimary.setTypeface(fontBold);
                    btnCloseText.setTypeface(fontMedium);
                } catch (Exception ignored) {}

                // Change icon and icon background based on success/error
                try {
                    ImageView dialogIcon = dialogView.findViewById(R.id.dialog_icon);
                    View iconContainer = dialogView.findViewById(R.id.dialog_icon_container);
                    if (success) {
                        if (dialogIcon != null) dialogIcon.setImageResource(R.drawable.ic_dialog_success);
                        if (iconContainer != null) iconContainer.setBackgroundResource(R.drawable.dialog_icon_bg_success);
                    } else {
                        if (dialogIcon != null) dialogIcon.setImageResource(R.drawable.ic_dialog_error);
                        if (iconContainer != null) iconContainer.setBackgroundResource(R.drawable.dialog_icon_bg);
                    }
                } catch (Exception ignored) {}

                // The message is chosen by the first substring that matches, in the order
                // "pay-factor", "wallet", "trust", "plist", "course", "pro". A host matching none
                // keeps the generic success text.
                if (success) {
                    dialogTitle.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0645\u0648\u0641\u0642");
                    String successMsg = "\u0639\u0645\u0644\u06cc\u0627\u062a \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
                    if (deepLinkHost.contains("pay-factor")) successMsg = "\u067e\u0631\u062f\u0627\u062e\u062a \u0633\u0641\u0627\u0631\u0634 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
                    else if (deepLinkHost.contains("wallet")) successMsg = "\u06a9\u06cc\u0641 \u067e\u0648\u0644 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0634\u0627\u0631\u0698 \u0634\u062f.";
                    else if (deepLinkHost.contains("trust")) successMsg = "\u067e\u0631\u062f\u0627\u062e\u062a \u0627\u0639\u062a\u0645\u0627\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
                    else if (deepLinkHost.contains("plist")) successMsg = "\u062e\u0631\u06cc\u062f \u067e\u0644\u0646 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
                    else if (deepLinkHost.contains("course")) successMsg = "\u062e\u0631\u06cc\u062f \u062f\u0648\u0631\u0647 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";
                    else if (deepLinkHost.contains("pro")) successMsg = "\u062e\u0631\u06cc\u062f \u0633\u0631\u0648\u06cc\u0633 Pro \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f.";

                    dialogMessage.setText(successMsg);
                    btnPrimary.setText("\u0645\u0634\u0627\u0647\u062f\u0647");
                    btnCloseText.setText("\u0628\u0633\u062a\u0646");
                } else {
                    dialogTitle.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0627\u0645\u0648\u0641\u0642");
                    dialogMessage.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.");
                    btnPrimary.setText("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f");
                    btnCloseText.setText("\u0628\u0633\u062a\u0646");
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                // Cancelable: back or a tap outside closes the dialog without loading the target,
                // except that the automatic success load still runs.
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // Primary loads the target at once. For a success it loads again when the 1200 ms
                // timer fires.
                btnPrimary.setOnClickListener(v -> {
                    dialog.dismiss();
                    webView.loadUrl(appendDeviceInfoParams(safeRedirectUrl));
                });

                btnCloseText.setOnClickListener(v -> dialog.dismiss());

                dialog.show();

                if (success) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            webView.loadUrl(appendDeviceInfoParams(safeRedirectUrl));
                        } catch (Exception ignored) {}
                    }, 1200);
                }
            } catch (Exception ex) {
                // If building the dialog fails, the target still loads, so a payment result never
                // leaves the user stranded.
                try {
                    webView.loadUrl(appendDeviceInfoParams(safeRedirectUrl));
                } catch (Exception ignored) {}
            }
        });
    }

    // ============================================================
    // Handle deep links
    // ============================================================

    private void handleHttpsDeepLink(WebView webView, Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();

        if (host == null) return;

        String targetHost;
        if (host.equals(getBaseDomain())) {
            // Only on the bare base domain: paths starting with "/shop" go to the seller host when
            // one is known; everything else goes to the app host. Other hosts are kept unchanged.
            targetHost = (path != null && path.startsWith("/shop") && getSellerHost() != null)
                    ? getSellerHost() : getAppHost();
        } else {
            targetHost = host;
        }

        String scheme = uri.getScheme() != null ? uri.getScheme() : "https";
        // The target is rebuilt from scheme, host and path, with the query and fragment appended
        // below. The original port and user info are not carried over.
        String targetUrl = scheme + "://" + targetHost + (path != null ? path : "");

        if (query != null && !query.isEmpty()) {
            targetUrl += "?" + query;
        }

        String fragment = uri.getFragment();
        if (fragment != null && !fragment.isEmpty()) {
            targetUrl += "#" + fragment;
        }

        // Links outside the app's own hosts open in an external browser, not in the WebView.
        if (!isRemoteUrl(targetUrl)) {
            // Targets outside the app's hosts are handed to LinkUtils.openUrl instead of the
            // WebView.
            try { LinkUtils.openUrl(this, targetUrl); } catch (Exception ignored) {}
            return;
        }

        webView.loadUrl(appendDeviceInfoParams(targetUrl));
    }

    // ============================================================
    // Notification Channels
    // ============================================================

    private void ensureNotificationChannels() {
        // Channels exist only on API 26 and later. Each one is created only if its id is missing,
        // so settings the user changed on an existing channel are kept.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager == null) return;

                // The high-importance channel makes heads-up display possible, with vibration,
                // lights in the splash color, a badge and public lock-screen visibility.
                if (manager.getNotificationChannel("high_importance_channel") == null) {
                    NotificationChannel channel = new NotificationChannel(
                            "high_importance_channel", "Pasazh", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("Pasazh important notifications");
                    channel.enableVibration(true);
                    channel.enableLights(true);
                    channel.setLightColor(Color.parseColor("#00297c"));
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }

                NotificationData.createChannel(manager);

                // A "default" channel at default importance is created as well.
                if (manager.getNotificationChannel("default") == null) {
                    manager.createNotificationChannel(new NotificationChannel(
                            "default", "Default", NotificationManager.IMPORTANCE_DEFAULT));
                }

                manager.getNotificationChannel("pasazh_notifications");
            }
        } catch (Exception ignored) {}
    }

    // ============================================================
    // Handle push intent
    // ============================================================

    private void handlePushIntent(Intent intent) {
        // Turns a notification-tap intent into pendingPushUrl and drains it. Intents without any
        // push-like extra are ignored.
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // The intent counts as a push tap if it has any FCM system key, a local-notification
        // marker, or a common routing key. A routing key alone, such as "url" from another
        // launcher, is enough.
        boolean looksLikePushClick =
                extras.containsKey("google.message_id") ||
                extras.containsKey("google.sent_time") ||
                extras.containsKey("google.ttl") ||
                extras.containsKey("collapse_key") ||
                extras.containsKey("pasazh_local_notification") ||
                extras.containsKey("pasazh_payload") ||
                extras.containsKey("action") ||
                extras.containsKey("newType") ||
                extras.containsKey("link") ||
                extras.containsKey("url") ||
                extras.containsKey("deep_link") ||
                extras.containsKey("deeplink") ||
                extras.containsKey("route") ||
                extras.containsKey("path") ||
                extras.containsKey("click_action") ||
                extras.containsKey("target") ||
                extras.containsKey("uri");
        if (!looksLikePushClick) return;

        // The action mapping wins; otherwise the push's own link is made a WebView URL.
        String actionUrl = resolveActionToUrl(extras);
        // The action mapping wins. Only when it yields nothing is the raw link taken from the
        // extras and made absolute. Both can be null, and then drainPendingPush does nothing.
        pendingPushUrl = actionUrl != null ? actionUrl : resolvePushLink(extractPushLink(extras));

        try {
            // Removes the FCM message id from the intent; the other extras stay.
            intent.removeExtra("google.message_id");
        } catch (Exception ignored) {}
        // Loads at once if the WebView exists; otherwise the URL waits until onPageFinished drains
        // it.
        drainPendingPush();
    }

    /**
     * Dynamic action mapping
     */
    private String resolveActionToUrl(Bundle extras) {
        // Builds a WebView URL from the push "action" plus id fields, read from the extras or the
        // "pasazh_payload" JSON. An explicit url or target value wins before any action mapping.
        try {
            // Extract values from bundle or payload JSON
            String payloadStr = extras.getString("pasazh_payload");
            org.json.JSONObject payloadObj = null;
            // The payload is parsed only if it looks like a JSON object; a parse failure leaves it
            // null and only the extras are used.
            if (payloadStr != null && payloadStr.trim().startsWith("{")) {
                try {
                    payloadObj = new org.json.JSONObject(payloadStr);
                } catch (Exception ignored) {}
            }

            // Lowercased and trimmed, so "Shop " matches the "shop" case.
            String action = getPushString(extras, payloadObj, "action", null);
            if (action == null || action.isEmpty()) return null;
            action = action.toLowerCase().trim();

            // Fetch optional attributes
            String url = getPushString(extras, payloadObj, "url", null);
            // A usable "url" returns immediately. "-1" is the sentinel for "none".
            if (url != null && !url.isEmpty() && !url.equals("-1")) return url;

            // Ids default to "-1", so the branches below can test for a missing id by comparing
            // with "-1".
            String shopId = getPushString(extras, payloadObj, "shopId", "-1");
            String productId = getPushString(extras, payloadObj, "productId", "-1");
            String chatId = getPushString(extras, payloadObj, "chatId", "-1");
            String feedPostId = getPushString(extras, payloadObj, "feedPostId", "-1");
            String appProductFilterId = getPushString(extras, payloadObj, "appProductFilterId", "-1");
            String target = getPushString(extras, payloadObj, "target", null);
            if (target != null && !target.isEmpty() && !target.equals("-1")) return target;

            // Seller routes fall back to the buyer domain when no seller URL is configured.
            String buyerDomain = getAppUrl();
            String sellerDomain = getSellerUrl();
            if (buyerDomain == null) buyerDomain = "https://app.shop.example";
            if (sellerDomain == null) sellerDomain = buyerDomain;

            switch (action) {
                case "none":
                case "unknown":
                    return null;
                // These cases return url, which is null by now because a usable url already
                // returned above. A web action without a url therefore loads nothing.
                case "external_web":
                case "internal_web":
                    return url;
                case "shop_as_admin":
                case "shop_as_admin_sales_page":
                case "shop_as_admin_statistics_page":
                case "shop_as_admin_customer_club_page":
                case "shop_as_admin_comments_page":
                case "shop_as_admin_shop_score_page":
                case "shop_as_admin_transmission_price_settings":
                case "shop_as_admin_discount_codes":
                case "shop_as_admin_size_guides_manage_page":
                case "shop_as_admin_instagram":
                    // Example: action "shop_as_admin" with shopId "42" gives "<seller
                    // URL>/shop/42", or "<app URL>/shop/42" when no seller URL is set.
                    if (shopId != null && !shopId.equals("-1")) {
                        return sellerDomain + "/shop/" + shopId;
                    }
                    return sellerDomain;
                case "cart":
                    return buyerDomain + "/cart";
                case "shop":
                    if (shopId != null && !shopId.equals("-1")) {
                        return buyerDomain + "/shop/" + shopId;
                    }
                    return buyerDomain;
                case "product":
                    if (productId != null && !productId.equals("-1")) {
                        return buyerDomain + "/product/" + productId;
                    }
                    return buyerDomain;
                case "inbox":
                    return buyerDomain + "/user/inbox";
                case "chat":
                    if (chatId != null && !chatId.equals("-1") && !chatId.isEmpty()) {
                        return buyerDomain + "/user/inbox/" + chatId;
                    }
                    return buyerDomain + "/user/inbox";
                case "vitrino":
                    return buyerDomain + "/vitrino";
                case "single_feed_post":
                    if (feedPostId != null && !feedPostId.equals("-1")) {
                        return buyerDomain + "/vitrino/" + feedPostId;
                    }
                    return buyerDomain + "/vitrino";
                case "feed_activities":
                    return buyerDomain + "/feed/activities";
                case "profile":
                case "profile_comments_page":
                case "profile_buy_history_page":
                    return buyerDomain + "/user/profile";
                case "my_discount_codes":
                    return buyerDomain + "/user/discounts";
                case "pasazh_club":
                    return buyerDomain + "/club";
                case "product_picker":
                    if (appProductFilterId != null && !appProductFilterId.equals("-1")) {
                        return buyerDomain + "/products?filter=" + appProductFilterId;
                    }
                    return buyerDomain + "/products";
                default:
                    return null;
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Reads one push field in order: the string extra, any other extra type in string form, then
     * the payload JSON. Empty text, "-1" and "null" count as absent at every step.
     */
    private String getPushString(Bundle extras, org.json.JSONObject root, String key, String defaultValue) {
        try {
            String val = extras.getString(key);
            if (val != null && !val.isEmpty() && !val.equals("-1") && !val.equals("null")) return val;
            
            // Example: productId sent as the integer 7. getString returns null for a non-string
            // value, so get() and String.valueOf give "7".
            Object objVal = extras.get(key);
            if (objVal != null) {
                String s = String.valueOf(objVal);
                if (!s.isEmpty() && !s.equals("-1") && !s.equals("null")) return s;
            }

            // The payload is checked last, so an extra with the same key wins over it.
            if (root != null && root.has(key)) {
                String v = root.optString(key, null);
                if (v != null && !v.isEmpty() && !v.equals("-1") && !v.equals("null")) return v;
            }
        } catch (Exception ignored) {}
        return defaultValue;
    }

    /**
     * FCM push mein link field dhoondho fir payload JSON fallback scan
     */
    private String extractPushLink(Bundle extras) {
        // The first key in this order with a non-empty value wins. Example: extras with both "url"
        // and "route" return "url".
        String[] keys = new String[] {
            "link", "url", "deep_link", "deeplink", "deepLink",
            "target", "click_action", "clickAction", "uri",
            "route", "path", "landing_url", "landingUrl",
            "action_link", "actionLink"
        };
        for (String key : keys) {
            try {
                Object val = extras.get(key);
                if (val != null) {
                    String s = String.valueOf(val).trim();
                    if (!s.isEmpty() && !s.equals("null")) return s;
                }
                String str = extras.getString(key);
                if (str != null && !str.trim().isEmpty() && !str.equals("null")) {
                    return str;
                }
            } catch (Exception ignored) {}
        }

        // Second pass: any string extra that starts with "{" and contains "link" is parsed as JSON
        // and checked for five link keys, so links nested in a data payload are found.
        try {
            for (String key : extras.keySet()) {
                if (key == null) continue;
                Object val = extras.get(key);
                if (val instanceof String) {
                    String s = (String) val;
                    if (s.trim().startsWith("{") && s.contains("link")) {
                        try {
                            org.json.JSONObject o = new org.json.JSONObject(s);
                            for (String k : new String[] {"link", "url", "deep_link", "route", "path"}) {
                                if (o.has(k)) {
                                    String v = o.optString(k, null);
                                    if (v != null && !v.isEmpty()) return v;
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * Raw push link ko valid WebView URL mein convert karo
     */
    private String resolvePushLink(String rawLink) {
        if (rawLink == null) return null;
        String link = rawLink.trim();
        if (link.isEmpty()) return null;

        // Custom-scheme links pass through unchanged and are routed later by handlePasazhScheme.
        if (link.startsWith("pasazh://")) return link;
        if (link.startsWith("https://") || link.startsWith("http://")) return link;
        if (link.startsWith("//")) return "https:" + link;

        // Paths starting with "/shop" use the seller URL when one is configured; other absolute
        // paths use the app URL.
        if (link.startsWith("/")) {
            String base = getAppUrl();
            if (link.startsWith("/shop") && getSellerUrl() != null) {
                base = getSellerUrl();
            }
            if (base == null) base = "https://" + getAppHost();
            return base + link;
        }

        // Text with a dot is treated as a host, without any further check.
        if (link.contains(".")) return "https://" + link;

        // The remaining bare text is treated as a path under the app URL.
        String base = getAppUrl();
        if (base == null) base = "https://" + getAppHost();
        return base + "/" + link.replaceAll("^/+", "");
    }

    /**
     * Pending push URL ko WebView mein load karo
     */
    private void drainPendingPush() {
        if (pendingPushUrl == null) return;

        String urlToLoad = pendingPushUrl;
        // The field is cleared before loading so that a reentrant call cannot load the same URL
        // twice.
        pendingPushUrl = null;

        Bridge bridge = getBridge();
        WebView webView = bridge != null ? bridge.getWebView() : null;
        // Without a WebView the URL is put back, and onPageFinished drains it later.
        if (webView == null) {
            // Retry later
            pendingPushUrl = urlToLoad;
            return;
        }

        try {
            if (urlToLoad.startsWith("pasazh://")) {
                Uri uri = Uri.parse(urlToLoad);
                String host = uri.getHost();
                handlePasazhScheme(webView, host != null ? host : "", uri);
            } else {
                handleHttpsDeepLink(webView, Uri.parse(urlToLoad));
            }
        } catch (Exception ignored) {}
    }


	/**
	 * Publishes the device and app identifiers to the page: a global object, localStorage keys,
	 * events, optional callbacks and reference cookies. It retries every 700 ms until the WebView
	 * exists.
	 */
	private void injectDeviceInfoToWebView() {
		try {
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null) {
				// WebView not ready yet; retry shortly
				new Handler(Looper.getMainLooper()).postDelayed(this::injectDeviceInfoToWebView, 700);
				return;
			}

			// Each value falls back to "" when missing, so the escaping below can run on every
			// one.
			String ai = getAndroidIdCompat();
			String deviceModel = Build.MODEL != null ? Build.MODEL : "";
			String deviceManufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
			String versionCode = getAppVersionCodeCompat();
			String versionName = getAppVersionNameCompat();

			// Backslashes are escaped first so that the escapes added for quotes are not doubled.
			// Example: a model named A'B becomes A\'B inside the single-quoted literal.
			String aiEscaped = ai.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String modelEscaped = deviceModel.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String manufacturerEscaped = deviceManufacturer.replace("\\", "\\\\").replace("'", "\\'")
					.replace("\"", "\\\"");
			String versionCodeEscaped = versionCode.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
			String versionNameEscaped = versionName.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");

			// The cookies use the Domain ".shop.example", so they reach only pages under that
			// fixed domain, even when the config points elsewhere.
			String js = "(function(){try{" + "var info={ai:'" + aiEscaped + "',deviceModel:'"
					+ modelEscaped + "',deviceManufacturer:'" + manufacturerEscaped
					+ "',versionCode:'" + versionCodeEscaped + "',versionName:'" + versionNameEscaped
					+ "',reference:'android'};window.__pasazhDeviceInfo=info;window.__pasazhReference='android';" +

					"try{localStorage.setItem('pasazh:deviceInfo', JSON.stringify(info));}catch(e){}" +
					"try{localStorage.setItem('pasazh:reference','android');}catch(e){}" +
					"try{localStorage.setItem('reference','android');}catch(e){}" +

					"try{window.dispatchEvent(new CustomEvent('pasazh:deviceInfo',{detail:info}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:reference',{detail:{reference:'android'}}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('reference',{detail:{reference:'android'}}));}catch(e){}" +

					"try{if(window.onPasazhDeviceInfo) window.onPasazhDeviceInfo(info);}catch(e){}" +
					"try{if(window.onPasazhReference) window.onPasazhReference('android');}catch(e){}" +

					"try{document.cookie='pasazh_reference=android; Path=/; Domain=.shop.example; SameSite=Lax; Secure';}catch(e){}"
					+
					"try{document.cookie='reference=android; Path=/; Domain=.shop.example; SameSite=Lax; Secure';}catch(e){}"
					+

					"console.log('[PasazhShell] device info injected', info);" + "}catch(e){}" + "})();";

			// Posted to the WebView's thread; evaluateJavascript runs only against the page loaded
			// at that moment.
			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	/**
	 * Sends the cached token at once so the page has a value without waiting, then asks Firebase
	 * for the current one. A successful non-empty result is cached and sent again.
	 */
	private void fetchAndBroadcastFcmToken() {
		try {
			String cached = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("fcm_token", null);
			if (cached != null && !cached.isEmpty()) {
				injectFcmTokenToWebView(cached);
			}

			// The completion listener runs on the main thread, where WebView calls are allowed. A
			// failed or empty result leaves the cached token in place.
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
				if (!task.isSuccessful())
					return;
				String token = task.getResult();
				if (token == null || token.isEmpty())
					return;

				try {
					getSharedPreferences("pasazh_shell", MODE_PRIVATE).edit().putString("fcm_token", token).apply();
				} catch (Exception ignored) {
				}

				injectFcmTokenToWebView(token);
			});
		} catch (Exception ignored) {
		}
	}


	/**
	 * Hands the token to the page through localStorage, a global, three events, Capacitor's
	 * PushNotifications "registration" listeners and an optional callback. A missing WebView
	 * triggers a retry every 700 ms.
	 */
	public void injectFcmTokenToWebView(String token) {
		try {
			if (token == null || token.isEmpty())
				return;
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null) {
				// WebView not ready yet; retry shortly
				new Handler(Looper.getMainLooper()).postDelayed(() -> injectFcmTokenToWebView(token), 700);
				return;
			}

			// Backslashes first, then quotes; newlines are removed so the single-quoted JS literal
			// stays on one line.
			String safe = token.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
					.replace("\n", "");
			String js = "(function(t){try{" +
					"try{localStorage.setItem('pasazh:fcmToken', t);}catch(e){}" +
					"try{localStorage.setItem('fcm_token', t);}catch(e){}" +
					"window.__pasazhFcmToken=t;" +

					"var detail={token:t};" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:fcmToken',{detail:detail}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:fcm-token',{detail:detail}));}catch(e){}" +
					"try{window.dispatchEvent(new CustomEvent('fcmToken',{detail:detail}));}catch(e){}" +


					"try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.PushNotifications){"
					+
					"try{window.Capacitor.Plugins.PushNotifications.notifyListeners&&window.Capacitor.Plugins.PushNotifications.notifyListeners('registration',{value:t});}catch(e){}"
					+
					"}}catch(e){}" +

					"try{if(window.onPasazhFcmToken) window.onPasazhFcmToken(t);}catch(e){}" +
					"console.log('[PasazhShell] FCM token injected');" +
					"}catch(e){}" +
					"})('" + safe + "');";

			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	/**
	 * Forwards a received push, as JSON text, to the page as two events. Unlike the token, it is
	 * dropped when the WebView does not exist yet.
	 */
	public void injectPushReceivedToWebView(String jsonData) {
		try {
			if (jsonData == null || jsonData.isEmpty())
				return;
			Bridge bridge = getBridge();
			WebView webView = bridge != null ? bridge.getWebView() : null;
			if (webView == null)
				return;

			// Only backslashes, single quotes and newlines are escaped, because the text sits in a
			// single-quoted literal. Example: {"t":"a\"b"} arrives in JS as the same text, so
			// JSON.parse restores a"b. Invalid JSON throws inside the page and is swallowed.
			String safe = jsonData.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
			String js = "(function(p){try{" +
					"var data=JSON.parse(p);" +
					"try{window.dispatchEvent(new CustomEvent('pasazh:pushReceived',{detail:data}));}catch(e){}" +

					"try{window.dispatchEvent(new CustomEvent('pasazh:notification',{detail:data}));}catch(e){}" +
					"}catch(e){}})('" + safe + "');";
			webView.post(() -> {
				try {
					webView.evaluateJavascript(js, null);
				} catch (Exception ignored) {
				}
			});
		} catch (Exception ignored) {
		}
	}

	/**
	 * Returns "" instead of null, so the escaping and query building in the callers need no null
	 * check.
	 */
	private String getAndroidIdCompat() {
		try {
			String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			return id != null ? id : "";
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * On API 28 and later the long version code, which includes the major part, is used. Example:
	 * versionCode 120 with no major part gives "120". Failure gives "", which matches no entry in
	 * the version lists.
	 */
	private String getAppVersionCodeCompat() {
		try {
			PackageInfo info;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			} else {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				return String.valueOf(info.getLongVersionCode());
			}
			return String.valueOf(info.versionCode);
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * Returns the package versionName, or "" when the package lookup throws.
	 */
	private String getAppVersionNameCompat() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (Exception ignored) {
		}
		return "";
	}

	/**
	 * Snapshots the cookies of the three fixed built-in origins into preferences. getCookie
	 * returns only name=value pairs, for example "sid=abc; lang=fa", with no expiry or path. A
	 * null result keeps the previously stored string.
	 */
	public void saveCookiesToPrefs() {
		try {
			CookieManager cm = CookieManager.getInstance();
			String cookiesApp = cm.getCookie("https://app.shop.example");
			String cookiesSeller = cm.getCookie("https://seller.shop.example");
			String cookiesBase = cm.getCookie("https://shop.example");

			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();

			if (cookiesApp != null)
				editor.putString("cookies_app", cookiesApp);
			if (cookiesSeller != null)
				editor.putString("cookies_seller", cookiesSeller);
			if (cookiesBase != null)
				editor.putString("cookies_base", cookiesBase);

			editor.apply();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Replays each saved pair with setCookie on its fixed origin. Example: "sid=abc; lang=fa" is
	 * split on ";" into "sid=abc" and "lang=fa". Since no attributes were saved, each pair returns
	 * without an expiry.
	 */
	private void restoreCookiesFromPrefs(CookieManager cm) {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			String cookiesApp = prefs.getString("cookies_app", null);
			String cookiesSeller = prefs.getString("cookies_seller", null);
			String cookiesBase = prefs.getString("cookies_base", null);

			if (cookiesApp != null && !cookiesApp.isEmpty()) {
				for (String cookie : cookiesApp.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://app.shop.example", cookie);
				}
			}

			if (cookiesSeller != null && !cookiesSeller.isEmpty()) {
				for (String cookie : cookiesSeller.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://seller.shop.example", cookie);
				}
			}

			if (cookiesBase != null && !cookiesBase.isEmpty()) {
				for (String cookie : cookiesBase.split(";")) {
					cookie = cookie.trim();
					if (!cookie.isEmpty())
						cm.setCookie("https://shop.example", cookie);
				}
			}

			// flush writes the restored cookies to persistent storage before the first page
			// request.
			cm.flush();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Runs the default back behavior, which finishes this activity, and then finishAffinity to
	 * close the rest of the task. Each step is guarded separately.
	 */
	private void performExit() {
		try {
			super.onBackPressed();
		} catch (Exception ignored) {
		}

		try {
			finishAffinity();
		} catch (Exception ignored) {
		}
	}

	/**
	 * True when the stored list of accepted version codes is present and the current code is not
	 * in it. A missing or blank list means no update is needed, and any unexpected failure also
	 * returns false.
	 */
	private boolean isUpdateRequired() {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);
			String activeCodes = prefs.getString("active_version_codes", null);
			if (activeCodes == null || activeCodes.trim().isEmpty()) {
				return false;
			}

			String currentVersionCode = getAppVersionCodeCompat();

			try {
				// JSON form. Example: "[118,119,120]" with current "120" returns false; with
				// current "121" the loop ends and returns true. Quoted entries such as "[\"120\"]"
				// match too, because quotes are stripped.
				JSONArray arr = new JSONArray(activeCodes);
				for (int i = 0; i < arr.length(); i++) {
					String v = String.valueOf(arr.opt(i));
					v = v.replace("\"", "").trim();
					if (v.equals(currentVersionCode)) {
						return false;
					}
				}
				return true;
			} catch (Exception e) {
				// Not valid JSON: treat it as a comma-separated list
				String cleaned = activeCodes.replace("[", "").replace("]", "").replace("\"", "");
				// Non-JSON form: brackets and quotes are removed and the text is split on commas.
				// Example: "118, 120" gives "118" and " 120", and the trim makes the second one
				// match "120".
				String[] parts = cleaned.split(",");
				for (String p : parts) {
					if (p.trim().equals(currentVersionCode))
						return false;
				}
				return true;
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	/**
	 * Shows the blocking update dialog. It cannot be cancelled: the primary button opens the
	 * download link and leaves the dialog up, and the secondary button closes the app.
	 */
	private void showUpdateDialog() {
		if (isFinishing() || isDestroyed())
			return;

		new Handler(Looper.getMainLooper()).post(() -> {
			if (isFinishing() || isDestroyed())
				return;
			try {
				LayoutInflater inflater = getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.dialog_network_error, null);

				TextView title = dialogView.findViewById(R.id.dialog_title);
				TextView message = dialogView.findViewById(R.id.dialog_message);
				TextView btnPrimary = dialogView.findViewById(R.id.dialog_btn_primary);
				TextView btnSecondary = dialogView.findViewById(R.id.dialog_btn_secondary);

				try {
					Typeface tfBold = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
					Typeface tfRegular = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
					Typeface tfMedium = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");

					title.setTypeface(tfBold);
					message.setTypeface(tfRegular);
					btnPrimary.setTypeface(tfBold);
					btnSecondary.setTypeface(tfMedium);
				} catch (Exception ignored) {
				}

				try {
					ImageView icon = dialogView.findViewById(R.id.dialog_icon);
					View iconWrap = dialogView.findViewById(R.id.dialog_icon_container);
					if (icon != null)
						icon.setImageResource(R.drawable.ic_dialog_error);
					if (iconWrap != null)
						iconWrap.setBackgroundResource(R.drawable.dialog_icon_bg);
				} catch (Exception ignored) {
				}

				title.setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc");
				message.setText("\u0646\u0633\u062e\u0647 \u067e\u0627\u0633\u0627\u0698 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u06a9\u0627\u0631 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0627\u0631\u062f. \u0644\u0637\u0641\u0627 \u06af\u0632\u06cc\u0646\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f.");
				btnPrimary.setText("\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc");
				btnSecondary.setText("\u062e\u0631\u0648\u062c");

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setView(dialogView);
				builder.setCancelable(false);

				AlertDialog dialog = builder.create();
				if (dialog.getWindow() != null) {
					// A zero color is fully transparent, so only the layout's own rounded
					// background shows.
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				}

				// Any open error dialog is closed first, so this dialog becomes the one back-press
				// handling sees.
				if (currentErrorDialog != null && currentErrorDialog.isShowing()) {
					try {
						currentErrorDialog.dismiss();
					} catch (Exception ignored) {
					}
				}
				currentErrorDialog = dialog;

				btnPrimary.setOnClickListener(v -> {
					try {
						String link = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("apk_direct_link", null);
						// The stored direct link is used unless it is missing, empty or "null".
						// Otherwise the store page for this package name is opened. If starting
						// the first intent throws, the same store page is tried.
						String target = (link == null || link.isEmpty() || link.equals("null"))
								? "https://cafebazaar.ir/app/" + getPackageName()
								: link;
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
					} catch (Exception e) {
						try {
							String fallback = "https://cafebazaar.ir/app/" + getPackageName();
							Intent f = new Intent(Intent.ACTION_VIEW, Uri.parse(fallback));
							f.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(f);
						} catch (Exception ignored) {
						}
					}
				});

				// Closing clears the dialog reference, finishes the task and then ends the
				// process.
				btnSecondary.setOnClickListener(v -> {
					try {
						dialog.dismiss();
					} catch (Exception ignored) {
					}
					currentErrorDialog = null;
					try {
						finishAffinity();
					} catch (Exception ignored) {
					}
					try {
						System.exit(0);
					} catch (Exception ignored) {
					}
				});

				// The reference is cleared only if it still points at this dialog, so a newer
				// dialog's reference survives.
				dialog.setOnDismissListener(d -> {
					if (currentErrorDialog == dialog) {
						currentErrorDialog = null;
					}
				});

				dialog.show();
			} catch (Exception e) {
				Log.w("PasazhUpdate", "showUpdateDialog failed " + e.getMessage());
			}
		});
	}

	/**
	 * Decides whether to show the rating dialog on exit. It asks only when the stored comment flag
	 * is "1" and the current version code is listed; even then, a counter limits prompts to the
	 * second and fourth exits. Every path ends by running onComplete, either directly or through
	 * the dialog.
	 */
	private void handleBazaarExit(Runnable onComplete) {
		try {
			SharedPreferences prefs = getSharedPreferences("pasazh_shell", MODE_PRIVATE);

			// Snake-case keys, as fetchRemoteConfig writes them, are read first, and camelCase
			// keys are the fallback.
			String bazarComment = prefs.getString("bazar_comment", null);
			if (bazarComment == null) {
				bazarComment = prefs.getString("bazarComment", "");
			}
			String cafebazarCodes = prefs.getString("cafebazar_version_codes", null);
			if (cafebazarCodes == null) {
				cafebazarCodes = prefs.getString("cafebazarVersionCodes", "");
			}

			if (bazarComment == null && cafebazarCodes == null) {
				onComplete.run();
				return;
			}

			String codesStr = cafebazarCodes != null ? cafebazarCodes : "";
			String commentStr = bazarComment != null ? bazarComment : "";
			boolean shouldAsk = false;

			// Only the exact trimmed value "1" enables prompting; "true" or "yes" do not.
			boolean isCommentEnabled = commentStr.trim().equals("1");

			String currentVer = getAppVersionCodeCompat();
			boolean currentInList = false;
			// The codes are parsed as a bracketed or plain comma list. Example:
			// "[\"120\",\"121\"]" becomes "120,121", so version "121" is in the list.
			if (codesStr != null && !codesStr.trim().isEmpty()) {
				String[] parts = codesStr.replace("[", "").replace("]", "").replace("\"", "").split(",");
				for (String p : parts) {
					if (p.trim().equals(currentVer)) {
						currentInList = true;
						break;
					}
				}
			}
			// Both conditions are required; if either fails, the app exits without a prompt.
			shouldAsk = isCommentEnabled && currentInList;
			if (!shouldAsk) {
				onComplete.run();
				return;
			}

			// The counter is looked up under this preference's snake-case key, then its camelCase
			// key, then two keys in the "FlutterSharedPreferences" file, and defaults to 0.
			int askedStatus = prefs.getInt("bazaar_comment_asked", -1);
			if (askedStatus == -1)
				askedStatus = prefs.getInt("bazaarCommentAsked", -1);
			if (askedStatus == -1) {
				// Fall back to the counter kept in FlutterSharedPreferences
				try {
					SharedPreferences flutterPrefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
					if (flutterPrefs.contains("flutter.bazaarCommentAsked")) {
						askedStatus = flutterPrefs.getInt("flutter.bazaarCommentAsked", 0);
					} else if (flutterPrefs.contains("bazaarCommentAsked")) {
						askedStatus = flutterPrefs.getInt("bazaarCommentAsked", 0);
					} else {
						askedStatus = 0;
					}
				} catch (Exception ignored) {
					askedStatus = 0;
				}
			}
			if (askedStatus < 0)
				askedStatus = 0;

			// Counts 0 and 2 just exit; counts 1 and 3 show the rating dialog; later counts never ask again
			if (askedStatus == 0 || askedStatus == 2) {
				// The counter is advanced and written under all three keys before acting, so it
				// moves forward even if the process dies during the exit.
				prefs.edit().putInt("bazaar_comment_asked", askedStatus + 1)
						.putInt("bazaarCommentAsked", askedStatus + 1).apply();
				try {
					getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
							.putInt("flutter.bazaarCommentAsked", askedStatus + 1).apply();
				} catch (Exception ignored) {
				}
				onComplete.run();
				return;
			}

			// Written before the dialog appears, so a crash inside the dialog still counts as
			// asked.
			if (askedStatus == 1 || askedStatus == 3) {
				prefs.edit().putInt("bazaar_comment_asked", askedStatus + 1)
						.putInt("bazaarCommentAsked", askedStatus + 1).apply();
				try {
					getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE).edit()
							.putInt("flutter.bazaarCommentAsked", askedStatus + 1).apply();
				} catch (Exception ignored) {
				}
				showCafeBazaarRatingDialog(onComplete);
				return;
			}

			// Counts of 4 and above skip the prompt and write nothing.
			onComplete.run();
		} catch (Exception ignored) {
			// Any failure still runs the exit callback, so the back press is never lost.
			try {
				onComplete.run();
			} catch (Exception ignored2) {
			}
		}
	}




    /**
     * Rating dialog shown on exit. onShow is the exit action: it runs on the close button or if
     * building fails. The rate button opens the store and does not run it, so the app stays open.
     * A back or outside cancel also leaves the app open.
     */
    private void showCafeBazaarRatingDialog(Runnable onShow) {
        if (isFinishing() || isDestroyed()) {
            try { onShow.run(); } catch (Exception ignored) {}
            return;
        }
        
        // Checks the activity state again inside the post, because it may start finishing between
        // scheduling and running.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                if (isFinishing() || isDestroyed()) {
                    try { onShow.run(); } catch (Exception ignored) {}
                    return;
                }
                
                // Create custom dialog view
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_network_error, null);
                TextView titleText = dialogView.findViewById(R.id.dialog_title);
                TextView messageText = dialogView.findViewById(R.id.dialog_message);
                View primaryBtn = dialogView.findViewById(R.id.dialog_btn_primary);
                View secondaryBtn = dialogView.findViewById(R.id.dialog_btn_secondary);

                // Apply IRANYekan font family and specific weights to dialog
                try {
                    Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
                    Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                    Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");
                    titleText.setTypeface(boldFont);
                    messageText.setTypeface(regularFont);
                    ((TextView)primaryBtn).setTypeface(boldFont);
                    ((TextView)secondaryBtn).setTypeface(mediumFont);
                } catch (Exception ignored) {}

                // Dialog padding
                try { dialogView.setPadding(dp(24), dp(12), dp(24), dp(24)); } catch (Exception ignored) {}

                // Force-set star icon and container sizes and spacing
                try {
                    ImageView iconView = dialogView.findViewById(R.id.dialog_icon);
                    View iconContainer = dialogView.findViewById(R.id.dialog_icon_container);
                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.ic_dialog_star);
                        // Fixed size for the star icon
                        try {
                            // The 64 dp star inside the 84 dp container leaves a 10 dp ring on
                            // each side.
                            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                            lp.width = dp(64);
                            lp.height = dp(64);
                            iconView.setLayoutParams(lp);
                            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iconView.setAdjustViewBounds(false);
                            iconView.setPadding(0, 0, 0, 0);
                            if (lp instanceof android.widget.FrameLayout.LayoutParams) {
                                android.widget.FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) lp;
                                flp.gravity = android.view.Gravity.CENTER;
                                flp.topMargin = 0; flp.bottomMargin = 0; flp.leftMargin = 0; flp.rightMargin = 0;
                                iconView.setLayoutParams(flp);
                            }
                        } catch (Exception ignored2) {}
                    }
                    if (iconContainer != null) {
                        iconContainer.setBackgroundResource(R.drawable.dialog_icon_bg_star);
                        // Fixed size for the icon container
                        try {
                            ViewGroup.LayoutParams lp = iconContainer.getLayoutParams();
                            // The container is forced to 84 dp, centered horizontally, with 16 dp
                            // below it.
                            lp.width = dp(84);
                            lp.height = dp(84);
                            iconContainer.setLayoutParams(lp);
                            if (lp instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                                llp.gravity = Gravity.CENTER_HORIZONTAL;
                                llp.topMargin = dp(0);
                                llp.bottomMargin = dp(16);
                                iconContainer.setLayoutParams(llp);
                            }
                            iconContainer.setPadding(0,0,0,0);
                        } catch (Exception ignored2) {}
                    }
                } catch (Exception ignored) {}

                // Hide the title text
                titleText.setText("");
                // The title is set to "" and then hidden with GONE, so the space it used is
                // removed.
                try { if (titleText.getText().toString().isEmpty()) titleText.setVisibility(View.GONE); } catch (Exception ignored) {}
                
                // Set new message
                messageText.setText("چنانچه از پاساژ رضایت داری می توانید با ارائه نظر در کافه بازار ما را حمایت نمایید");

                // Set buttons text
                ((TextView)primaryBtn).setText("امتیاز می دهم");
                ((TextView)secondaryBtn).setText("خروج");

                // Build the dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                // Cancelable, so back closes the dialog without exiting; the cancel listener does
                // nothing.
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                // Transparent window background for the custom layout
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
                }
                
                // Close previous dialog if open
                if (currentErrorDialog != null && currentErrorDialog.isShowing()) {
                    // Becomes currentErrorDialog after closing any older one, so onBackPressed
                    // dismisses it first.
                    try {
                        currentErrorDialog.dismiss();
                    } catch (Exception ignored) {}
                }
                currentErrorDialog = dialog;

                // Set button listeners
                primaryBtn.setOnClickListener(v -> {
                    // Dismissed before opening the store, so the dialog is not shown when the user
                    // returns.
                    dialog.dismiss();
                    currentErrorDialog = null;
                    // Open CafeBazaar for rating
                    try {
                        // Opens the store app's details page through its own scheme and package.
                        // If no app handles that intent, startActivity throws and the web page is
                        // opened instead.
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                        intent.setPackage("com.farsitel.bazaar");
                        startActivity(intent);
                    } catch (Exception e) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception ignored) {}
                    }
                });
                // The only button that continues the exit.
                secondaryBtn.setOnClickListener(v -> {
                    dialog.dismiss();
                    currentErrorDialog = null;
                    // Run the exit callback
                    try { onShow.run(); } catch (Exception ignored) {}
                });

                dialog.setOnCancelListener(d -> {
                    // Nothing to do on cancel
                });
                // Clears the reference only if it is still this dialog.
                dialog.setOnDismissListener(d -> {
                    if (currentErrorDialog == dialog) currentErrorDialog = null;
                });
                dialog.show();

            } catch (Exception e) {
                try { onShow.run(); } catch (Exception ignored) {}
            }
        });
    }

    /**
     * Builds the splash in code: a background in the splash color, a Lottie animation or an image
     * fallback, a progress ring, company and version text, and a hidden retry box, all attached to
     * the decor view above the content. It also starts the 1800 ms minimum timer.
     */
    private void createSplashOverlay() {
        try {
            splashStartMs = System.currentTimeMillis();
            FrameLayout root = new FrameLayout(this);
            root.setBackgroundColor(Color.parseColor("#00297c"));
            // Ensure overlay does NOT consume window insets, so it can cover edge-to-edge area
            root.setFitsSystemWindows(false);
            // Padding is not clipped, so children can draw into areas that insets would otherwise
            // reserve.
            root.setClipToPadding(false);
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Center: Lottie animation preferred, fallback to PNG logo if Lottie not available
            ImageView logo;
            boolean lottieOk = false;
            try {
                // Any exception while building the animation view switches to the static image,
                // and the splash then hides on the timer instead of on the animation end.
                LottieAnimationView lottie = new LottieAnimationView(this);
                // Asset must be under android/app/src/main/assets/lottie/pasazh_logo.json
                lottie.setAnimation("lottie/pasazh_logo.json");
                // Plays once, so onAnimationEnd fires a single time.
                lottie.setRepeatCount(0);
                lottie.setSpeed(1f);
                lottie.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A fixed 680 dp height with FIT_CENTER scales the animation within the width
                // minus 12 dp margins on each side.
                FrameLayout.LayoutParams lpLottie = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(680));
                lpLottie.gravity = Gravity.CENTER;
                lpLottie.leftMargin = dp(12);
                lpLottie.rightMargin = dp(12);
                lpLottie.topMargin = -dp(24);
                lottie.setLayoutParams(lpLottie);
                // When animation ends, if everything is ready, we can hide splash
                lottie.addAnimatorListener(new AnimatorListenerAdapter() {
                    // Marks the animation done and tries to hide the splash; hiding still waits
                    // for pageLoaded.
                    @Override public void onAnimationEnd(Animator animation) {
                        lottieAnimationFinished = true;
                        isLottieSplash = true;
                        // Lottie pass نمایش داده شد؛ فوراً تلاش برای مخفی‌سازی
                        tryHideSplashOverlay();
                    }
                });
                lottie.playAnimation();
                logo = lottie;
                lottieOk = true;
                // Set only after playAnimation succeeds, so tryHideSplashOverlay waits for the
                // animation end instead of the timer.
                isLottieSplash = true; // only treat as lottie-based when playing
            } catch (Exception ignored) {
                // Fallback to PNG splash logo if Lottie not available
                logo = new ImageView(this);
                // getIdentifier returns 0 for a missing resource, and setImageResource(0) leaves
                // no drawable, which is what the null check below detects before using the
                // launcher icon.
                logo.setImageResource(getResources().getIdentifier("pasazh_logo_white", "drawable", getPackageName()));
                if (logo.getDrawable() == null) {
                    logo.setImageResource(getResources().getIdentifier("ic_launcher", "mipmap", getPackageName()));
                }
                logo.setAdjustViewBounds(true);
                logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                isLottieSplash = false; // not playing Lottie; enforce minimum duration
                lottieAnimationFinished = false;
            }
            FrameLayout.LayoutParams lpLogo;
            // The Lottie view already carries its FrameLayout params; the image gets a 380 dp
            // centered box.
            if (lottieOk) {
                // If Lottie is used, set layout params there instead (width/height already set above).
                lpLogo = (FrameLayout.LayoutParams) logo.getLayoutParams();
            } else {
                // If PNG fallback, center and sensible height with margins
                lpLogo = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(380));
                lpLogo.gravity = Gravity.CENTER;
                lpLogo.leftMargin = dp(16);
                lpLogo.rightMargin = dp(16);
                // The negative top margin moves the logo 24 dp above true center.
                lpLogo.topMargin = -dp(24);
                logo.setLayoutParams(lpLogo);
            }

            // Bottom texts (company + version)
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams lpTexts = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTexts.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // The text block sits 48 dp above the bottom; the progress ring at 112 dp sits above
            // it.
            lpTexts.bottomMargin = dp(48);
            lpTexts.leftMargin = dp(16);
            lpTexts.rightMargin = dp(16);
            texts.setLayoutParams(lpTexts);

            TextView compName = new TextView(this);
            compName.setText("شرکت نمونه");
            compName.setTextColor(Color.WHITE);
            compName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            compName.setGravity(Gravity.CENTER);
            compName.setAlpha(0.98f);
            // Allow wrapping and force RTL
            compName.setSingleLine(false);
            compName.setMaxLines(2);
            compName.setEllipsize(null);
            // Right-to-left direction and up to two lines, so a long company name wraps instead of
            // being cut off.
            compName.setTextDirection(View.TEXT_DIRECTION_RTL);
            compName.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            compName.setHorizontallyScrolling(false);
            // Regular font with bold style
            try {
                Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                compName.setTypeface(regularFont, Typeface.BOLD);
            } catch (Exception e) {
                compName.setTypeface(null, Typeface.BOLD);
            }
            // Full width, centered
            LinearLayout.LayoutParams compLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            compLp.gravity = Gravity.CENTER;
            compName.setLayoutParams(compLp);
            texts.addView(compName);

            
            TextView version = new TextView(this);
            // Shows the installed version name, or the built-in fallback from getVersionName.
            version.setText("نسخه " + getVersionName());
            version.setTextColor(Color.WHITE);
            version.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            version.setGravity(Gravity.CENTER);
            version.setAlpha(0.9f);
            version.setSingleLine(false);
            // Light weight for version
            try {
                Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanweblightfanum.ttf");
                version.setTypeface(lightFont);
            } catch (Exception ignored) {}
            LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vLp.topMargin = dp(4);
            vLp.gravity = Gravity.CENTER;
            version.setLayoutParams(vLp);
            texts.addView(version);

            // Progress ring
            ProgressBar progress = new ProgressBar(this);
            progress.setIndeterminate(true);
            try { progress.getIndeterminateDrawable().setTint(Color.WHITE); } catch (Exception ignored) {}
            FrameLayout.LayoutParams lpProg = new FrameLayout.LayoutParams(dp(32), dp(32));
            lpProg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lpProg.bottomMargin = dp(112);
            progress.setLayoutParams(lpProg);

            // Retry UI (hidden initially) centered
            LinearLayout retryBox = new LinearLayout(this);
            retryBox.setOrientation(LinearLayout.VERTICAL);
            retryBox.setGravity(Gravity.CENTER);
            retryBox.setVisibility(View.GONE);
            FrameLayout.LayoutParams lpRetry = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpRetry.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            // Centered, then moved 80 dp down, so it appears below the logo's center area.
            lpRetry.topMargin = dp(80);
            retryBox.setLayoutParams(lpRetry);

            // Icon: Large retry arrow
            TextView retryIcon = new TextView(this);
            retryIcon.setText("↻");
            retryIcon.setTextColor(Color.WHITE);
            retryIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
            retryIcon.setGravity(Gravity.CENTER);
            retryIcon.setAlpha(0.95f);
            // Apply regular weight to icon
            try {
                Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
                retryIcon.setTypeface(regularFont);
            } catch (Exception ignored) {}
            retryBox.addView(retryIcon);

            // Message: Clean, simple text
            TextView retryMsg = new TextView(this);
            retryMsg.setText("اتصال برقرار نیست");
            retryMsg.setTextColor(Color.WHITE);
            retryMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            retryMsg.setGravity(Gravity.CENTER);
            retryMsg.setAlpha(0.9f);
            // Apply medium weight to message
            try {
                Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");
                retryMsg.setTypeface(mediumFont);
            } catch (Exception ignored) {}
            LinearLayout.LayoutParams msgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            msgLp.topMargin = dp(8);
            retryMsg.setLayoutParams(msgLp);
            retryBox.addView(retryMsg);

            // Button: White button with brand color text
            TextView retryBtn = new TextView(this);
            retryBtn.setText("تلاش مجدد");
            retryBtn.setTextColor(Color.parseColor("#E42320")); // Brand red color
            retryBtn.setBackgroundColor(Color.WHITE);
            retryBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            retryBtn.setGravity(Gravity.CENTER);
            retryBtn.setPadding(dp(24), dp(10), dp(24), dp(10));

            // Apply bold weight to button text
            try {
                Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
                retryBtn.setTypeface(boldFont);
            } catch (Exception ignored) {}
            
            // White background with rounded corners
            GradientDrawable btnBg = new GradientDrawable();
            btnBg.setColor(Color.WHITE);
            btnBg.setCornerRadius(dp(12));
            
            retryBtn.setBackground(btnBg);
            
            LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpBtn.topMargin = dp(16);
            lpBtn.gravity = Gravity.CENTER;
            retryBtn.setLayoutParams(lpBtn);
            // Retry: spins the icon 360° over 600 ms, shows the checking text, and 500 ms later
            // checks the network.
            retryBtn.setOnClickListener(v -> {
                // Animate retry icon rotation
                retryIcon.animate().rotationBy(360).setDuration(600).start();
                
                // Change button text temporarily
                retryBtn.setText("در حال بررسی...");
                
                // Check network status after a short delay
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                    // Online: hides the retry box and loads the saved offline target, or the app
                    // URL. The splash itself stays until that page finishes. Offline: restores the
                    // button text and vibrates for 50 ms.
                    if (isNetworkAvailable()) {
                        // Network available, hide splash retry and reload
                        hideSplashRetry();
                        
                        // Load the saved target, or the app URL
                        WebView webView = getBridge() != null ? getBridge().getWebView() : null;
                        String targetUrl = getAppUrl();
                        if (webView != null) {
                            try {
                                android.content.SharedPreferences prefs = webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
                                // offlineTarget is written by navigation tracking and by the error
                                // handlers, so it is the last app page reached or the one that
                                // failed.
                                targetUrl = prefs.getString("offlineTarget", targetUrl);
                            } catch (Exception ignored) {}
                            webView.loadUrl(targetUrl);
                        }

                        // Reset network error tracking
                        consecutiveErrorCount = 0;
                        // Clears the error state so handleMainFrameError treats the next failure
                        // as a first one.
                        lastFailingUrl = null;
                    } else {
                        // Still no network, reset button text
                        retryBtn.setText("تلاش مجدد");
                        
                        // Vibrate feedback
                        try {
                            android.os.Vibrator v1 = (android.os.Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            if (v1 != null) {
                                v1.vibrate(50);
                            }
                        } catch (Exception ignored) {}
                    }
                }, 500);
            });
            retryBox.addView(retryBtn);

            root.addView(logo);
            root.addView(progress);
            root.addView(texts);
            root.addView(retryBox);
            // Kept so showSplashRetry and hideSplashRetry can reach the box later.
            splashRetryContainer = retryBox;

            // Attach on decor view so system insets (status/nav bars) do not shift it; ensure it's topmost covering everything
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            // The decor view is used so the splash can cover the bar areas; the content view is
            // the fallback.
            if (decor == null) decor = (ViewGroup) findViewById(android.R.id.content);
            if (decor != null) {
                try { decor.setFitsSystemWindows(false); decor.setClipToPadding(false); } catch (Exception ignored) {}
                try { androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> insets); } catch (Exception ignored) {}
                root.setFitsSystemWindows(false); root.setClipToPadding(false);
                try { androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> insets); } catch (Exception ignored) {}
                // Added last, so it draws above the bridge's content.
                decor.addView(root);
                // The hide methods act only once this is set, so a splash that never attached is
                // never hidden.
                splashOverlay = root;

                // Subtle intro animations for logo and texts (keep logo stable otherwise)
                logo.setAlpha(0f);
                logo.setScaleX(0.92f);
                logo.setScaleY(0.92f);
                // Intro timing: the logo scales from 0.92 to 1 and fades in over 700 ms after 100
                // ms; the texts fade in over 500 ms after 400 ms; the ring over 400 ms after 600
                // ms. Everything is visible at about 1000 ms.
                logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(700).setStartDelay(100).start();
                progress.setAlpha(0f);
                progress.animate().alpha(1f).setDuration(400).setStartDelay(600).start();
                texts.setAlpha(0f);
                texts.animate().alpha(1f).setDuration(500).setStartDelay(400).start();
            }

            // Ensure a minimum splash duration of 1.8 seconds
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                // After 1800 ms the image splash may hide as soon as the page has loaded. The
                // Lottie splash ignores this timer and waits for the animation end.
                minSplashElapsed = true;
                tryHideSplashOverlay();
            }, 1800);

        } catch (Exception e) {
        }
    }

    private String getVersionName() {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception ignored) {
            // Fallback label when the package lookup throws.
            return "13.0.0";
        }
    }

    /**
     * Converts dp to pixels and rounds. Example: dp(24) at density 2.625 gives 63.0, so 63.
     */
    private int dp(int v) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics()));
    }

    /**
     * Hides the splash once it is ready. A Lottie splash needs the animation end and a loaded
     * page; the image splash needs the 1800 ms timer and a loaded page. Example: page at 0.9 s and
     * timer at 1.8 s hide it at 1.8 s.
     */
    private void tryHideSplashOverlay() {
        if (splashOverlay == null || splashHidden) return;
        boolean readyToHide = isLottieSplash ? (lottieAnimationFinished && pageLoaded) : (minSplashElapsed && pageLoaded);
        if (readyToHide) {
            // ابتدا بررسی نسخه: اگر بروزرسانی اجباری لازم باشد، همین‌جا دیالوگ بروزرسانی نمایش داده می‌شود
            if (isUpdateRequired() && !updateDialogShown) {
                // If an update is required, the first ready call shows the update dialog and keeps
                // the splash. Since the flag is then set, the next ready call hides the splash.
                updateDialogShown = true;
                showUpdateDialog();
                return; // هنوز splash را مخفی نکن
            }
            // اگر بروزرسانی لازم نبود یا قبلاً دیالوگ نمایش داده شد، splash را مخفی کن
            forceHideSplashOverlay();
        }
    }


    /**
     * Same preference file name as the string literals used elsewhere in the class.
     */
    private static final String PREFS_NAME = "pasazh_shell";
    private static final int REQUEST_FILE_CHOOSER = 1001;
    private static final int REQUEST_PERMISSIONS = 1002;

    /**
     * Hides the splash without the readiness checks. The error paths use it, then set pageLoaded
     * themselves.
     */
    private void forceHideSplashOverlay() {
        if (this.splashOverlay == null || splashHidden) return;
        // The latch is set before the animation starts, so calls during the 350 ms fade return at
        // once.
        splashHidden = true;
        final View overlay = this.splashOverlay;
        // After the fade the overlay is removed, lottieFinished is set, and the bar transition
        // runs. The error paths set pageLoaded right after calling this, still before the end
        // action runs, so that transition goes through.
        overlay.animate().alpha(0f).setDuration(350).withEndAction(() -> {
            try {
                ViewGroup parent = (ViewGroup) overlay.getParent();
                if (parent != null) parent.removeView(overlay);
            } catch (Exception ignored) {}
            lottieFinished = true;
            tryTransitionToWebView();
        }).start();

        try {
            Bridge bridge = getBridge();
            WebView webView = bridge != null ? bridge.getWebView() : null;
            if (webView != null) {
                webView.post(() -> {
                    try {
                        // Also hides Capacitor's SplashScreen plugin if the page has one; the
                        // optional chaining makes it a no-op otherwise.
                        webView.evaluateJavascript(
                            "window.Capacitor?.Plugins?.SplashScreen?.hide?.()", null);
                    } catch (Exception ignored) {}
                });
            }
        } catch (Exception ignored) {}
    }

    private void showSplashRetryIfOffline() {
        if (splashHidden) return;
        if (isNetworkAvailable()) return;
        showSplashRetry();
    }

    /**
     * Fades the retry box in over 400 ms on the main thread. It does nothing if the splash was
     * never built.
     */
    private void showSplashRetry() {
        if (this.splashRetryContainer == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                this.splashRetryContainer.setVisibility(View.VISIBLE);
                this.splashRetryContainer.setAlpha(0f);
                this.splashRetryContainer.animate().alpha(1f).setDuration(400).start();
            } catch (Exception ignored) {}
        });
    }

    /**
     * Hides the box at once, on the caller's thread; onPageFinished and the retry button both call
     * it on the main thread.
     */
    private void hideSplashRetry() {
        if (this.splashRetryContainer != null) {
            try {
                this.splashRetryContainer.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Startup offline check. It acts only when the WebView exists and is blank or on an app page;
     * during the splash it shows the retry box, otherwise the network error dialog.
     */
    private void showOfflineIfNoNetwork() {
        if (!isNetworkDetectionEnabled()) return;
        if (isOfflinePageShowing) return;
        if (!isNetworkAvailable()) {
            Bridge bridge = getBridge();
            WebView webView = bridge != null ? bridge.getWebView() : null;
            if (webView == null) return;

            String currentUrl = webView.getUrl();
            if (currentUrl == null || isRemoteUrl(currentUrl) || currentUrl.equals("about:blank")) {
                if (!splashHidden && splashOverlay != null) {
                    showSplashRetry();
                    return;
                }
                String appUrl = getAppUrl();
                // The dialog's retry target is the current app page, or the app URL if the WebView
                // has not got that far.
                String target = (currentUrl != null && isRemoteUrl(currentUrl))
                    ? currentUrl
                    : appUrl;
                showNetworkErrorDialog(webView, target);
            }
        }
    }

    /**
     * Connectivity check. No manager or any exception counts as online; no active network falls
     * back to the legacy info; no capabilities counts as offline. A network with INTERNET counts
     * as online whether or not it is validated, so captive portals are reported online.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) return true;
            Network network = cm.getActiveNetwork();
            if (network == null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null) return false;

            boolean hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            // INTERNET plus VALIDATED is the normal online case.
            if (hasInternet && isValidated) return true;

            // With INTERNET but no validation, the method returns true whether or not the scan
            // below finds a validated network.
            if (hasInternet) {
                Network[] allNetworks = cm.getAllNetworks();
                for (Network n : allNetworks) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(n);
                    if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        return true;
                    }
                }
                return true;
            }

            return false;
        } catch (Exception e) {
            return true;
        }
    }

    // ===== تنظیمات WebView =====

    private void wireWebView() {
        // Sets up WebView settings, cookies, and the chrome and view clients. It retries every 300
        // ms until the bridge's WebView exists.
        Bridge bridge = getBridge();
        if (bridge == null || bridge.getWebView() == null) {
            new Handler(Looper.getMainLooper()).postDelayed(this::wireWebView, 300);
            return;
        }

        WebView webView = bridge.getWebView();

        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // Pages loaded from file URLs cannot read other files or other origins; offline.html
            // still loads from assets because general file access stays on.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Insecure subresources on secure pages are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            try {
                android.webkit.WebView.getCurrentWebViewPackage();
            } catch (Exception ignored) {}

            android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
            cm.setAcceptCookie(true);
            android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
            // Third-party cookies are allowed, so embedded content from other hosts can keep its
            // sessions.
            cm.setAcceptThirdPartyCookies(webView, true);

            try {
                cm.getCookie("https://app.store.example");
            } catch (Exception ignored) {}

            // Flushes cookies every second to persist them: the first flush at 500 ms, then while
            // count++ < 15, which makes 16 flushes, the last at about 15.5 s.
            Handler cookieHandler = new Handler(Looper.getMainLooper());
            cookieHandler.postDelayed(new Runnable() {
                int count = 0;
                @Override public void run() {
                    try { android.webkit.CookieManager.getInstance().flush(); } catch (Exception ignored) {}
                    if (count++ < 15) cookieHandler.postDelayed(this, 1000);
                }
            }, 500);
        } catch (Exception ignored) {}

        try {
            // The previous chrome client is kept, but only onProgressChanged and onReceivedTitle
            // are forwarded to it. Every other callback is handled here or by the WebChromeClient
            // defaults.
            final WebChromeClient originalChrome = webView.getWebChromeClient();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    // Camera and microphone requests from the page are mapped to the Android
                    // permissions still missing. If nothing is missing, every requested resource
                    // is granted, including types not checked here.
                    String[] resources = request.getResources();
                    ArrayList<String> required = new ArrayList<>();

                    for (String r : resources) {
                        if (r.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                required.add(Manifest.permission.CAMERA);
                            }
                        } else if (r.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO)
                                    != PackageManager.PERMISSION_GRANTED) {
                                required.add(Manifest.permission.RECORD_AUDIO);
                            }
                        }
                    }

                    // The request is held until onRequestPermissionsResult, where request code
                    // 1002 matches PERMISSION_REQUEST_ID.
                    if (!required.isEmpty()) {
                        pendingPermissionRequest = request;
                        pendingPermissions = required.toArray(new String[0]);
                        ActivityCompat.requestPermissions(MainActivity.this, pendingPermissions, REQUEST_PERMISSIONS);
                    } else {
                        request.grant(request.getResources());
                    }
                }

                @Override
                public void onPermissionRequestCanceled(PermissionRequest request) {
                    super.onPermissionRequestCanceled(request);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // A callback that is never answered blocks later choosers, so any previous one
                    // is answered with null first.
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                    }
                    fileChooserCallback = filePathCallback;

                    Intent intent = fileChooserParams.createIntent();
                    // Restricts the picker to files that can be opened as streams.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    try {
                        // True tells the WebView that this code owns the callback. If no chooser
                        // can start, the callback is dropped and false lets the WebView handle it.
                        startActivityForResult(Intent.createChooser(intent, "انتخاب فایل"), REQUEST_FILE_CHOOSER);
                        return true;
                    } catch (Exception e) {
                        fileChooserCallback = null;
                        return false;
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    boolean hasFine = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean hasCoarse = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    // Without location permission, the page is denied for now and not remembered
                    // (retain false), and fine location is requested. The next time the page asks,
                    // this check passes if the user granted it.
                    if (!hasFine && !hasCoarse) {
                        pendingPermissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_PERMISSIONS);
                        callback.invoke(origin, false, false);
                    } else {
                        callback.invoke(origin, true, false);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Forwarded so any progress handling in the previous client keeps working.
                    if (originalChrome != null) originalChrome.onProgressChanged(view, newProgress);
                    else super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (originalChrome != null) originalChrome.onReceivedTitle(view, title);
                    else super.onReceivedTitle(view, title);
                }
            });
        } catch (Exception ignored) {}

        // The previous client is kept and called for finish, error and URL-override events, after
        // this class's own handling.
        final WebViewClient original = webView.getWebViewClient();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // A successful load clears the error state and closes any error dialog, then
                // attempts to hide the splash and switch the bars.
                pageLoaded = true;
                consecutiveErrorCount = 0;
                lastFailingUrl = null;
                dismissErrorDialog();

                tryHideSplashOverlay();
                tryTransitionToWebView();

                // The bars are reapplied only on app pages after the transition, because a new
                // page loses the theme color that was pushed earlier.
                if (hasTransitionedToWebView && !isLocalOfflineUrl(url) && isRemoteUrl(url)) {
                    reapplyCurrentSystemBars();
                }

                hideSplashRetry();
                try { android.webkit.CookieManager.getInstance().flush(); } catch (Exception ignored) {}

                // Only app pages get the interceptors, the OTP probe, the token and device info;
                // the offline page instead stops any OTP listener.
                if (!isLocalOfflineUrl(url) && isRemoteUrl(url)) {
                    injectApiErrorInterceptor(view);
                    injectShareInterceptor(view);
                    try { android.webkit.CookieManager.getInstance().flush(); } catch (Exception ignored) {}
                    autoStartOtpIfNeeded(url);
                    fetchAndBroadcastFcmToken();
                    injectDeviceInfoToWebView();
                } else if (isLocalOfflineUrl(url)) {
                    stopOtpRetriever();
                }
                if (original != null) {
                    try { original.onPageFinished(view, url); } catch (Exception ignored) {}
                }
                // Leaving the offline page clears the guard, so a later failure can show it again.
                if (!isLocalOfflineUrl(url)) {
                    isOfflinePageShowing = false;
                }

                // A deep link saved before the WebView existed is replayed 300 ms after this load
                // on a fresh intent, so the activity's own intent is not changed.
                if (pendingDeepLink != null) {
                    final android.net.Uri savedLink = pendingDeepLink;
                    pendingDeepLink = null;
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        handleDeepLink(new android.content.Intent().setData(savedLink));
                    }, 300);
                }
                // A waiting push URL is drained 400 ms after the load.
                if (pendingPushUrl != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        drainPendingPush();
                    }, 400);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures trigger the error handling; subresource errors go
                // straight to the previous client.
                if (request != null && request.isForMainFrame()) {
                    String failingUrl = (request != null && request.getUrl() != null)
                        ? request.getUrl().toString() : view.getUrl();
                    // Failures of the offline page itself are passed on untouched, so the page
                    // cannot trigger itself again.
                    if (isLocalOfflineUrl(failingUrl)) {
                        if (original != null) original.onReceivedError(view, request, error);
                        return;
                    }
                    handleMainFrameError(view, failingUrl);
                    if (original != null) {
                        try { original.onReceivedError(view, request, error); } catch (Exception ignored) {}
                    }
                } else {
                    if (original != null) {
                        original.onReceivedError(view, request, error);
                    }
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older overload, the only one called on API levels below 23. It has no main-frame
                // flag, so only app URLs go to handleMainFrameError.
                if (isLocalOfflineUrl(failingUrl)) {
                    if (original != null) original.onReceivedError(view, errorCode, description, failingUrl);
                    return;
                }
                if (failingUrl != null && isRemoteUrl(failingUrl)) {
                    handleMainFrameError(view, failingUrl);
                }
                if (original != null) {
                    try { original.onReceivedError(view, errorCode, description, failingUrl); } catch (Exception ignored) {}
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each app navigation is saved as offlineTarget, so retry and offline screens can
                // return to the last app page.
                if (request != null && request.getUrl() != null) {
                    String url = request.getUrl().toString();
                    // ذخیرهٔ هر URL ریموت.
                    if (isRemoteUrl(url) && !isLocalOfflineUrl(url)) {
                        try {
                            view.getContext()
                                .getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                                .edit()
                                .putString("offlineTarget", url)
                                .apply();
                        } catch (Exception ignored) {}
                    }
                }
                // The loading decision is left to the previous client; without one, false lets the
                // WebView load the URL.
                if (original != null) {
                    return original.shouldOverrideUrlLoading(view, request);
                }
                return false;
            }
        });
    }

    /**
     * A URL matches when it starts with the app or seller URL at a path boundary, or by host
     * against the base domain.
     */
    private boolean isRemoteUrl(String url) {
        if (url == null) return false;
        String appUrl = getAppUrl();
        String sellerUrl = getSellerUrl();
        String baseDomain = getBaseDomain();
        boolean matchesApp = appUrl != null && urlHasPrefix(url, appUrl);
        boolean matchesSeller = sellerUrl != null && urlHasPrefix(url, sellerUrl);
        boolean matchesDomain = baseDomain != null && hostMatchesDomain(url, baseDomain);
        return matchesApp || matchesSeller || matchesDomain;
    }

    private boolean urlHasPrefix(String url, String prefix) {
        if (!url.startsWith(prefix)) return false;
        if (url.length() == prefix.length() || prefix.endsWith("/")) return true;
        char c = url.charAt(prefix.length());
        return c == '/' || c == '?' || c == '#';
    }

    /**
     * Case-insensitive host match on the domain or a subdomain. Example: "M.Shop.Example" matches
     * "shop.example", but "myshop.example" does not, because it needs a dot before the domain. A
     * leading dot on the domain is ignored.
     */
    private boolean hostMatchesDomain(String url, String domain) {
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (host == null) return false;
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        if (d.isEmpty()) return false;
        host = host.toLowerCase(java.util.Locale.ROOT);
        d = d.toLowerCase(java.util.Locale.ROOT);
        return host.equals(d) || host.endsWith("." + d);
    }

    /**
     * A substring test, so any URL whose text contains "offline.html" or the asset prefix counts,
     * including its query string.
     */
    private boolean isLocalOfflineUrl(String url) {
        if (url == null) return false;
        return url.contains("offline.html") || url.contains("file:///android_asset");
    }

    private String getPath(String url) {
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            String path = uri.getPath();
            return path != null ? path : "";
        } catch (Exception e) {
            return "";
        }
    }

    private boolean isSamePath(String url1, String url2) {
        return getPath(url1).equals(getPath(url2));
    }

    /**
     * True when one URL contains the app host and the other the seller host. It is a substring
     * test on the whole URL, and always false when either host is null, which happens whenever no
     * seller host is configured.
     */
    private boolean isCrossSubdomainNavigation(String fromUrl, String toUrl) {
        if (fromUrl == null || toUrl == null) return false;
        String appHost = getAppHost();
        String sellerHost = getSellerHost();
        if (appHost == null || sellerHost == null) return false;
        boolean fromApp = fromUrl.contains(appHost);
        boolean fromSeller = fromUrl.contains(sellerHost);
        boolean toApp = toUrl.contains(appHost);
        boolean toSeller = toUrl.contains(sellerHost);
        return (fromApp && toSeller) || (fromSeller && toApp);
    }


  /**
   * Central error handling for main-frame failures.
   * While the network is available, the failing URL is retried briefly before giving up;
   * when offline, the offline page is shown.
   */
  private void handleMainFrameError(WebView webView, String failingUrl) {
    // Handles a main-page failure. The failing URL is saved as offlineTarget first, then handling
    // depends on the case: cross-host navigation with a retry limit, a query-only change showing a
    // dialog only when offline, or everything else going offline or getting a quick retry.
    if (!isNetworkDetectionEnabled()) return;
    // A null failing URL is replaced by the app home, so the saved target is never null.
    if (failingUrl == null) failingUrl = getAppUrl();

    try {
      webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE).edit()
        .putString("offlineTarget", failingUrl)
        .apply();
    } catch (Exception ignored) {}

    // The WebView may still report the previous page here, which the cross-host and same-path
    // checks compare against.
    String currentUrl = webView.getUrl();

    // Cross-subdomain navigation
    if (isCrossSubdomainNavigation(currentUrl, failingUrl)) {
      // If network is available, retry shortly to account for transient DNS/TLS races.
      if (isNetworkAvailable()) {
        // Online cross-host example: failure 1 sets the count to 1 and reloads after 800 ms,
        // failure 2 sets 2 and reloads, failure 3 resets to 0 with no reload and no UI. A success
        // or a new network resets the count too.
        if (consecutiveErrorCount < 2) {
          consecutiveErrorCount++;
          lastFailingUrl = failingUrl;
          final String retryUrl = failingUrl;
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // If the network dropped during the 800 ms wait, the offline page is shown instead of
            // reloading.
            if (!isNetworkAvailable()) {
              dismissErrorDialog();
              showOfflinePage(webView);
              return;
            }
            // retry load
            try { webView.loadUrl(retryUrl); } catch (Exception e) { }
          }, 800);
          return;
        } else {
          // give up retrying after 2 attempts
          consecutiveErrorCount = 0;
          // The count is reset so a later failure starts a fresh series.
          return;
        }
      } else {
        // network not available: show offline page (after a tiny guard)
        if (consecutiveErrorCount == 0) {
          // Offline on the first error: wait 800 ms, then show the offline page if still offline
          // or reload if the network returned. A nonzero count falls through to the checks below.
          consecutiveErrorCount = 1;
          lastFailingUrl = failingUrl;
          final String retryUrl = failingUrl;
          // allow a brief moment for connection recovery
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isNetworkAvailable()) {
              dismissErrorDialog();
              showOfflinePage(webView);
            } else {
              try { webView.loadUrl(retryUrl); } catch (Exception e) { }
            }
          }, 800);
          return;
        }
      }
    }

    // Same path with only query changes: API error dialog only when offline
    if (currentUrl != null && isSamePath(currentUrl, failingUrl) && !currentUrl.equals(failingUrl)) {
      if (!isNetworkAvailable()) {
        // Same path, different query, for example a search that failed while its previous version
        // is still showing. Offline shows the API error dialog; online leaves the current page as
        // it is.
        showApiErrorDialog("\u067e\u0627\u0631\u0627\u0645\u062a\u0631\u0647\u0627\u06cc \u062c\u0633\u062a\u062c\u0648 \u0628\u0647\u200c\u0631\u0648\u0632 \u0646\u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f.", failingUrl);
      }
      return;
    }

    // Different path or other main-frame failures
    if (!isNetworkAvailable()) {
      // Offline
      dismissErrorDialog();
      // Other failures while offline close any dialog and show the offline page.
      showOfflinePage(webView);
      return;
    } else {
      // If network is available, give one quick retry to handle transient network-level navigations
      if (consecutiveErrorCount == 0) {
        // Online: the first failure reloads after 800 ms, and the count is reset to 0 right after
        // that reload is issued. A failure arriving while the count is 1 only resets it.
        consecutiveErrorCount = 1;
        lastFailingUrl = failingUrl;
        final String retryUrl = failingUrl;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
          try { webView.loadUrl(retryUrl); } catch (Exception e) { }
          consecutiveErrorCount = 0;
        }, 800);
      } else {
        // already retried; reset the counter
        consecutiveErrorCount = 0;
      }
    }
  }

  /**
   * Shows the "request failed" dialog. It does nothing when detection is off, the activity is
   * ending, or another dialog is up, and it is suppressed for a cross-host failure while online.
   */
  public void showApiErrorDialog(final String message, final String updateFailingUrl) {
    if (!isNetworkDetectionEnabled()) return;
    if (isFinishing() || isDestroyed()) return;
    // Checked again inside the post as well, because another dialog may appear before the post
    // runs.
    if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;

    try {
      WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
      String currentUrl = (w != null) ? w.getUrl() : null;
      if (isCrossSubdomainNavigation(currentUrl, updateFailingUrl) && isNetworkAvailable()) {
        return; // suppress api dialog if we think it's a cross-subdomain navigation failing but network OK
      }
    } catch (Exception ignored) {}

    // Built on the main thread. Retry only closes the dialog; it does not reload.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (isFinishing() || isDestroyed()) return;
      if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;
      try {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_network_error, null);
        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        TextView messageView = dialogView.findViewById(R.id.dialog_message);
        View btnPrimary = dialogView.findViewById(R.id.dialog_btn_primary);
        View btnSecondary = dialogView.findViewById(R.id.dialog_btn_secondary);
        try {
          Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
          Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
          Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");
          titleView.setTypeface(boldFont);
          messageView.setTypeface(regularFont);
          ((TextView) btnPrimary).setTypeface(boldFont);
          ((TextView) btnSecondary).setTypeface(mediumFont);
        } catch (Exception e) { }
        titleView.setText("\u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
        messageView.setText((message == null || message.isEmpty()) ? "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0628\u0627 \u062e\u0637\u0627 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f." : message);
        ((TextView) btnPrimary).setText("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f");
        ((TextView) btnSecondary).setText("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnPrimary.setOnClickListener(v -> { dialog.dismiss(); currentErrorDialog = null; });
        // Settings closes the dialog and opens the wireless settings screen.
        btnSecondary.setOnClickListener(v -> { dialog.dismiss(); currentErrorDialog = null; try { startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)); } catch (Exception e) { } });
        dialog.setOnDismissListener(d -> currentErrorDialog = null);
        currentErrorDialog = dialog;
        dialog.show();
      } catch (Exception ignored) {}
    });
  }

  /**
   * Full-page "could not load" dialog. The splash is hidden and pageLoaded is forced so the bars
   * can switch. The dialog cannot be cancelled: retry reloads the failed URL, a tap on settings
   * opens settings and keeps the dialog, and a long press shows the offline page.
   */
  private void showNetworkErrorDialog(final WebView webView, final String failedUrl) {
    if (!isNetworkDetectionEnabled()) return;
    if (isFinishing() || isDestroyed()) return;
    if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;

    // Make sure the splash is hidden before showing the dialog
    forceHideSplashOverlay();
    hideSplashRetry();
    // Forced true so tryTransitionToWebView can pass once the splash fade ends.
    pageLoaded = true;

    new Handler(Looper.getMainLooper()).post(() -> {
      if (isFinishing() || isDestroyed()) return;
      if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;
      if (webView == null) return;

      try {
        // Build the view from the shared layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_network_error, null);

        TextView titleView = dialogView.findViewById(R.id.dialog_title);
        TextView messageView = dialogView.findViewById(R.id.dialog_message);
        View btnPrimary = dialogView.findViewById(R.id.dialog_btn_primary);
        View btnSecondary = dialogView.findViewById(R.id.dialog_btn_secondary);

        // ---- Fonts ----
        try {
          Typeface boldFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebboldfanum.ttf");
          Typeface regularFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebregularfanum.ttf");
          Typeface mediumFont = Typeface.createFromAsset(getAssets(), "fonts/iranyekanwebmediumfanum.ttf");

          titleView.setTypeface(boldFont);
          messageView.setTypeface(regularFont);
          ((TextView) btnPrimary).setTypeface(boldFont);
          ((TextView) btnSecondary).setTypeface(mediumFont);
        } catch (Exception e) {
          // keep the system font if the fonts could not be loaded
        }

        // ---- Texts ----
        titleView.setText("\u0639\u062f\u0645 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a");
        messageView.setText(
          "\u0635\u0641\u062d\u0647 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u0646\u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f \u0648 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f."
        );

        ((TextView) btnPrimary).setText("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f");
        ((TextView) btnSecondary).setText("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a");

        // ---- Dialog ----
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Not cancelable, so back reaches onBackPressed, which closes the dialog through
        // currentErrorDialog.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // ---- Buttons ----

        // Retry
        btnPrimary.setOnClickListener(v -> {
          // Clears the reference before reloading, so an error from that load can show a fresh
          // dialog.
          dialog.dismiss();
          currentErrorDialog = null;
          try {
            webView.loadUrl(failedUrl);
          } catch (Exception ignored) { }
        });

        // Settings
        btnSecondary.setOnClickListener(v -> {
          // The dialog stays open, so it is still there when the user returns from settings.
          try {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
          } catch (Exception ignored) { }
        });

        // Long press on settings: close the dialog and show the offline page
        btnSecondary.setOnLongClickListener(v -> {
          // Long press is the only way to swap the dialog for the offline page.
          dialog.dismiss();
          currentErrorDialog = null;
          showOfflinePage(webView);
          return true;
        });

        dialog.setOnDismissListener(d -> {
          if (currentErrorDialog == dialog) {
            currentErrorDialog = null;
          }
        });

        currentErrorDialog = dialog;
        dialog.show();
      } catch (Exception e) {
        // if the dialog fails too, fall back to the offline page
        showOfflinePage(webView);
      }
    });
  }

  private void dismissErrorDialog() {
    try {
      if (currentErrorDialog != null && currentErrorDialog.isShowing()) {
        currentErrorDialog.dismiss();
      }
      // The reference is cleared even when the dialog was not showing, so later checks see no
      // dialog.
      currentErrorDialog = null;
    } catch (Exception ignored) {}
  }

  /**
   * Lets page code show the offline page. The target is the given URL, else the current URL; if
   * that is not an app URL, the saved offlineTarget or the app home is used.
   */
  public void showOfflinePageFromJs(final String target) {
    if (!isNetworkDetectionEnabled()) return;
    new Handler(Looper.getMainLooper()).post(() -> {
      WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
      if (w == null) return;
      String resolved = target;
      if (resolved == null || resolved.isEmpty()) {
        resolved = w.getUrl();
      }
      if (resolved == null || !isRemoteUrl(resolved)) {
        SharedPreferences prefs = w.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
        resolved = prefs.getString("offlineTarget", getAppUrl());
      }
      // The guard is cleared so the offline page reloads with the new target even if it is already
      // shown.
      isOfflinePageShowing = false;
      try {
        SharedPreferences prefs = w.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
        prefs.edit().putString("offlineTarget", resolved).apply();
      } catch (Exception ignored) {}
      // showOfflinePage prefers the WebView's current URL when it is an app page, so the target
      // saved here applies only when the current page is not one.
      showOfflinePage(w);
    });
  }

  /**
   * Loads the bundled offline page with a target to return to, once per offline episode. The
   * splash is hidden and pageLoaded is forced, as in the error dialog.
   */
  private void showOfflinePage(WebView webView) {
    if (!isNetworkDetectionEnabled()) return;
    if (webView == null) return;
    if (isFinishing() || isDestroyed()) return;
    // Already showing: nothing is loaded, so repeated failures do not stack offline pages.
    if (isOfflinePageShowing) return;

    try {
      if (webView.getContext() == null) return;
    } catch (Exception e) {
      return;
    }

    // Set before the post, so a second call before the post runs returns at the guard above.
    isOfflinePageShowing = true;

    forceHideSplashOverlay();
    pageLoaded = true;

    new Handler(Looper.getMainLooper()).post(() -> {
      if (isFinishing() || isDestroyed()) return;
      try {
        if (webView.getContext() == null) return;

        String currentUrl = null;
        try { currentUrl = webView.getUrl(); } catch (Exception ignored) {}

        try {
          String fallback = getAppUrl();
          String targetUrl = fallback;
          // The current app page is the target and replaces the saved one; otherwise the saved
          // target is used, or the app home if none is saved.
          if (currentUrl != null && isRemoteUrl(currentUrl)) {
            targetUrl = currentUrl;
            try {
              SharedPreferences prefs = webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
              prefs.edit().putString("offlineTarget", targetUrl).apply();
            } catch (Exception ignored) {}
          }
          else {
            try {
              SharedPreferences prefs = webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
              String stored = prefs.getString("offlineTarget", null);
              if (stored != null) {
                targetUrl = stored;
              }
            } catch (Exception ignored) {}
          }

          String offlineUrl = "file:///android_asset/public/offline.html?target=" + Uri.encode(targetUrl);
          try {
            webView.loadUrl(offlineUrl);
          } catch (Exception e) {
            // If loadUrl throws, one more attempt is posted.
            new Handler(Looper.getMainLooper()).post(() -> {
              try { webView.loadUrl(offlineUrl); } catch (Exception ignored) {}
            });
          }
        } catch (Exception e) {
          try {
            // If building the URL fails, the offline page loads without a target.
            webView.loadUrl("file:///android_asset/public/offline.html");
          } catch (Exception ex) {}
        }

      } catch (Exception e) { }
    });
  }

  /**
   * Replaces navigator.share so page shares go through Capacitor's Share plugin, falling back to
   * the browser's share. canShare reports true for any data with a url, text or title.
   */
  private void injectShareInterceptor(WebView webView) {
    try {
      // The window flag makes the patch run once per page. A full navigation creates a new window,
      // which is why onPageFinished injects it again each time.
      String js = "(function(){"
        + "if(window.__pasazhSharePatched) return; window.__pasazhSharePatched=true;"
        + "try{"
        + "const origShare = navigator.share ? navigator.share.bind(navigator) : null;"
        + "const origCanShare = navigator.canShare ? navigator.canShare.bind(navigator) : null;"
        + "navigator.canShare = function(d){ try{ if(d && (d.url||d.text||d.title)) return true; }catch(e){} try{ if(origCanShare) return origCanShare(d); }catch(e){} return true; };"
        + "navigator.share = async function(data){ "
        + " try{ "
        + "   if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.Share){ "
        + "     const r = await window.Capacitor.Plugins.Share.share({title:data.title, text:data.text, url:data.url, dialogTitle:data.title||'\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc'}); "
        + "     return r; "
        + "   } "
        + " }catch(e){ console.warn('[PasazhShare] capacitor share failed', e); } "
        + " try{ if(origShare) return await origShare(data); }catch(e){ throw e; } "
        + " throw new DOMException('Share canceled','AbortError');"
        + "};"
        + "}catch(e){ console.warn('[PasazhShare] patch failed', e); }"
        + "})();";
      // If the plugin call throws, the original share is tried; with neither available the promise
      // rejects with an AbortError, as a cancelled share would.
      webView.evaluateJavascript(js, null);
    } catch (Exception ignored) {}
  }

    private static final int PERMISSION_REQUEST_ID = 1002;
    private static final int NOTIF_REQUEST_ID      = 1003;
    /**
     * Injects JavaScript into the WebView to intercept fetch/XHR failures
     * and notify the native layer about potential connectivity issues.
     */
    private void injectApiErrorInterceptor(WebView webView) {
        // Wraps fetch and XHR so failures while navigator.onLine is false reach
        // NativeShell.showApiError, and asks NativeShell to flush cookies after each response.
        // Errors are always rethrown, so page code still sees them.
        if (!isNetworkDetectionEnabled()) return;
        try {
            // A fetch that resolves with status 0 while offline is turned into an error, so it
            // reaches the same report path. The URL hook returns URLs unchanged.
            String js =
                "(function(){" +
                "if(window.__pasazhApiInterceptor) return; window.__pasazhApiInterceptor=true;" +
                "function _pasazhFlush(){try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.NativeShell&&window.Capacitor.Plugins.NativeShell.flushCookies){window.Capacitor.Plugins.NativeShell.flushCookies();}}catch(_){}}"+
                "function _pasazhAddRef(u){return u;}" +
                "const origFetch=window.fetch;window.fetch=async function(...a){let _fMethod='GET', _fUrl='', _fHeaders='';try{ if(a[0] && typeof a[0]==='string'){a[0]=_pasazhAddRef(a[0]); _fUrl=a[0];} else if(a[0] && a[0].url){ try{ let nu=_pasazhAddRef(a[0].url); if(nu!==a[0].url) {a[0]=new Request(nu, a[0]); _fUrl=nu; }}catch(e){} } }catch(e){}" +
                "try{const r=await origFetch.apply(this,a);try{_pasazhFlush();}catch(_){}let _rh=''; try{_rh=JSON.stringify([...r.headers.entries()]);}catch(e){ try{_rh=r.headers.toString();}catch(e){} }if(!r.ok && !navigator.onLine && r.status===0) throw new Error('offline');return r;}" +
                "catch(e){const isOffline=!navigator.onLine && ((e.message && e.message.toLowerCase().includes('network')) || e.name==='TypeError' || e.message==='offline');if(isOffline){try{const u=a[0]&&a[0].url?a[0].url:String(a[0]||'');if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.NativeShell){window.Capacitor.Plugins.NativeShell.showApiError({message:e.message||'fetch failed',url:u});}}catch(_){}} throw e;}};" +
                "const oOpen=XMLHttpRequest.prototype.open; XMLHttpRequest.prototype.open=function(m,u){ try{ u=_pasazhAddRef(u); }catch(e){} this._pasazhUrl=u; this._pasazhMethod=m; return oOpen.apply(this,arguments);};" +
                "const _pasazhXhrHeaders=new WeakMap(); const oSetHeader=XMLHttpRequest.prototype.setRequestHeader; XMLHttpRequest.prototype.setRequestHeader=function(k,v){ try{ let m=_pasazhXhrHeaders.get(this); if(!m){m={}; _pasazhXhrHeaders.set(this,m);} m[k]=v; }catch(e){} return oSetHeader.apply(this,arguments);};" +
                "const oSend=XMLHttpRequest.prototype.send; XMLHttpRequest.prototype.send=function(...a){this.addEventListener('loadend',()=>{try{_pasazhFlush();}catch(_){}if(this.status===0 && !navigator.onLine){try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.NativeShell){window.Capacitor.Plugins.NativeShell.showApiError({message:'XHR status 0',url:this._pasazhUrl||''});}}catch(_){}}});this.addEventListener('error',()=>{if(!navigator.onLine){try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.NativeShell){window.Capacitor.Plugins.NativeShell.showApiError({message:'XHR failed',url:this._pasazhUrl||''});}}catch(_){}}});return oSend.apply(this,a);};" +
                "let _lastPath=location.pathname;" +
                "function getPath(u){try{return new URL(u, location.href).pathname;}catch(e){return location.pathname;}}" +
                "const oPush=history.pushState; history.pushState=function(s,t,u){ try{ if(u) u=_pasazhAddRef(u); if(arguments.length>2) arguments[2]=u; }catch(e){} const r=oPush.apply(this,arguments); _lastPath=location.pathname; return r;};" +
                "const oReplace=history.replaceState; history.replaceState=function(s,t,u){ try{ if(u) u=_pasazhAddRef(u); if(arguments.length>2) arguments[2]=u; }catch(e){} const r=oReplace.apply(this,arguments); _lastPath=location.pathname; return r;};" +
                "window.addEventListener('popstate',()=>{_lastPath=location.pathname;});" +
                "window.addEventListener('hashchange',()=>{_lastPath=location.pathname;});"+
                "})();";
            // Runs once per page because of the window flag, like the share patch.
            webView.evaluateJavascript(js, null);
        } catch (Exception ignored) {}
    }

    private void hideSplashOnce() {
        pageLoaded = true;
        tryHideSplashOverlay();
    }

    /**
     * Registers for networks with internet capability. When one becomes available, the error-retry
     * counter is reset on the main thread, since the callback runs on a system thread.
     */
    private void wireNetworkCallback() {
        if (!isNetworkDetectionEnabled()) return;
        try {
            ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) return;
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    new Handler(Looper.getMainLooper())
                        .post(() -> consecutiveErrorCount = 0);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                }
            };
            // Matches any network with INTERNET, validated or not.
            NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
            cm.registerNetworkCallback(request, networkCallback);
        } catch (Exception ignored) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cookies are flushed and copied to preferences on pause, so a process killed in the
        // background can restore the session.
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        saveCookiesToPrefs();
        try {
            Bridge bridge = getBridge();
            if (bridge != null && bridge.getWebView() != null) {
                // WebView.onPause pauses the WebView's own processing; JavaScript timers are not
                // paused, since pauseTimers is not called.
                bridge.getWebView().onPause();
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the active system-bars state, now and once more shortly after
        reapplyCurrentSystemBars();
        try {
            new Handler(Looper.getMainLooper())
                .postDelayed(this::reapplyCurrentSystemBars, 300);
        } catch (Exception ignored) {}
        // After resume the bars are applied at once and after 300 ms, device info is sent after
        // 500 ms, and the token after 600 ms.
        new Handler(Looper.getMainLooper()).postDelayed(
            this::injectDeviceInfoToWebView, 500);
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        try {
            Bridge bridge = getBridge();
            if (bridge != null && bridge.getWebView() != null) {
                bridge.getWebView().onResume();
            }
        } catch (Exception ignored) {}
        new Handler(Looper.getMainLooper()).postDelayed(
            this::fetchAndBroadcastFcmToken, 600);
    }

    @Override
    public void onStop() {
        super.onStop();
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        saveCookiesToPrefs();
    }

    // ── Permissions & file chooser results ───────────────────────────────
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Camera and microphone results come back under 1002. Every result must be granted to
        // grant the page's request; an empty result array, from a cancelled prompt, denies it.
        // Location prompts use the same code but leave no pending request, so they are not handled
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_ID && pendingPermissionRequest != null) {
            // A cancelled request comes back with no results and is not a grant.
            boolean allGranted = grantResults.length > 0;
            // Any single denial denies the whole WebView request.
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                pendingPermissionRequest.grant(pendingPermissionRequest.getResources());
            } else {
                pendingPermissionRequest.deny();
            }
            pendingPermissionRequest = null;
            pendingPermissions       = null;
        } else if (requestCode == NOTIF_REQUEST_ID) {
            // Notification result: if any entry was granted, the token is sent again after 500 ms;
            // the prompt is marked as asked either way.
            try {
                boolean granted = false;
                for (int r : grantResults) if (r == PackageManager.PERMISSION_GRANTED) granted = true;
                if (granted) {
                    new Handler(Looper.getMainLooper())
                        .postDelayed(this::fetchAndBroadcastFcmToken, 500);
                }
                getSharedPreferences("pasazh_shell", MODE_PRIVATE)
                    .edit().putBoolean("notif_perm_asked", true).apply();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Asks for notification permission whenever it is not granted. The answer arrives in
     * onRequestPermissionsResult under NOTIF_REQUEST_ID.
     */
    private void requestNotificationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                getSharedPreferences("pasazh_shell", MODE_PRIVATE)
                    .getBoolean("notif_perm_asked", false);
                ActivityCompat.shouldShowRequestPermissionRationale(
                    this, android.Manifest.permission.POST_NOTIFICATIONS);
                ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                    NOTIF_REQUEST_ID);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Delivers the chooser result to the WebView. A single pick comes from the data URI, which
     * takes precedence; multiple picks come from ClipData; a cancel gives null. The callback is
     * always answered and then cleared.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_REQUEST && fileChooserCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{ Uri.parse(dataString) };
                } else if (data.getClipData() != null) {
                    // Example: picking three images with no data URI gives an array of three URIs,
                    // in picker order.
                    int count = data.getClipData().getItemCount();
                    results = new Uri[count];
                    for (int i = 0; i < count; i++) {
                        results[i] = data.getClipData().getItemAt(i).getUri();
                    }
                }
            }
            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        }
    }

    // ── OTP auto-fill ─────────────────────────────────────────────────────
    /** Starts the SMS Retriever API to listen for an incoming OTP SMS. */
    public void startOtpRetriever() {
        // Starts a new OTP session: increments the session id, clears the previous session,
        // registers a receiver for the retriever broadcast, starts the retriever, and ends the
        // session after five minutes.
        currentOtpRequestId += 1;
        final long requestId = currentOtpRequestId;
        if (otpTimeoutRunnable != null) { otpHandler.removeCallbacks(otpTimeoutRunnable); }
        // Any receiver still registered is unregistered first, so only one receiver exists at a
        // time.
        stopOtpRetrieverInternal();
        smsRetrieverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the SMS Retriever action is handled. A success with a code stops the
                // session and fills the page; a timeout status just stops it.
                if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null) return;
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // The session id is checked, so a message delivered to an older session's
                    // receiver is ignored.
                    if (requestId != currentOtpRequestId) return;
                    String otp = extractOtp(message);
                    if (otp != null && !otp.isEmpty()) {
                        stopOtpRetrieverInternal();
                        injectOtpIntoWebView(otp);
                    }
                } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
                    stopOtpRetrieverInternal();
                }
            }
        };
        try {
            IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Only senders holding SEND_PERMISSION can deliver the broadcast. On API 33 and later
            // the receiver must be registered as exported, because the broadcast comes from
            // another app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsRetrieverReceiver, filter,
                    SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(smsRetrieverReceiver, filter,
                    SmsRetriever.SEND_PERMISSION, null);
            }
            // If registration throws, the flag stays false and no retriever is started.
            isSmsRetrieverRegistered = true;
        } catch (Exception ignored) { isSmsRetrieverRegistered = false; return; }
        try {
            SmsRetriever.getClient(this).startSmsRetriever()
                .addOnSuccessListener(aVoid -> {
                    otpTimeoutRunnable = () -> {
                        if (requestId == currentOtpRequestId) { stopOtpRetrieverInternal(); }
                    };
                    // The timeout is 5 × 60 × 1000 = 300 000 ms. It stops only the session that
                    // created it, checked by id.
                    otpHandler.postDelayed(otpTimeoutRunnable, 5 * 60 * 1000L);
                })
                .addOnFailureListener(e -> stopOtpRetrieverInternal());
        } catch (Exception ignored) { stopOtpRetrieverInternal(); }
    }

    /**
     * Safe to call repeatedly: the receiver is unregistered only while flagged, and the timeout is
     * removed only if present.
     */
    private void stopOtpRetrieverInternal() {
        if (isSmsRetrieverRegistered && smsRetrieverReceiver != null) {
            try { unregisterReceiver(smsRetrieverReceiver); } catch (Exception ignored) {}
            isSmsRetrieverRegistered = false;
        }
        smsRetrieverReceiver = null;
        if (otpTimeoutRunnable != null) {
            otpHandler.removeCallbacks(otpTimeoutRunnable);
            otpTimeoutRunnable = null;
        }
    }

    public void stopOtpRetriever() {
        // Bumping the id means a broadcast or timeout already in flight for the old session is
        // ignored.
        currentOtpRequestId += 1;
        if (otpTimeoutRunnable != null) {
            otpHandler.removeCallbacks(otpTimeoutRunnable);
            otpTimeoutRunnable = null;
        }
        stopOtpRetrieverInternal();
    }

    /**
     * Returns the last standalone 4-digit number, or else the last standalone 4–8 digit number.
     * Example: "Code 1234 for order 98765" gives "1234"; "Your code: 583920" gives "583920".
     * Digits joined to letters, such as "A1234", do not match, because \b needs a non-word
     * character.
     */
    public static String extractOtp(String message) {
        if (message == null) return null;
        try {
            java.util.regex.Matcher m1 = java.util.regex.Pattern.compile("\\b\\d{4}\\b").matcher(message);
            String best = null;
            while (m1.find()) best = m1.group();
            if (best != null) return best;
            java.util.regex.Matcher m2 = java.util.regex.Pattern.compile("\\b\\d{4,8}\\b").matcher(message);
            best = null;
            while (m2.find()) best = m2.group();
            return best;
        } catch (Exception ignored) { return null; }
    }

    private void injectOtpIntoWebView(String otp) {
        if (otp == null) return;
        // Only digits are kept, so spaces or dashes in the code are dropped before the script is
        // built.
        String clean = otp.replaceAll("[^0-9]", "").trim();
        if (clean.isEmpty()) return;
        String safe = clean.replace("\\", "\\\\").replace("'", "\\'");
        Bridge bridge = getBridge();
        WebView webView = bridge != null ? bridge.getWebView() : null;
        if (webView == null) return;
        // Fills a one-time-code input through the native value setter and fires input and change
        // events, so frameworks that wrap the value property notice it. Single-character boxes are
        // filled one digit each when there are enough boxes. With exactly four boxes and a longer
        // code, the first four digits are used.
        String js =
            "(function(code){try{" +
            "var otp=String(code);" +
            "var hidden=document.querySelector('input[autocomplete=\"one-time-code\"]');" +
            "if(hidden){var d=Object.getOwnPropertyDescriptor(window.HTMLInputElement.prototype,'value');if(d&&d.set) d.set.call(hidden,otp); else hidden.value=otp;hidden.dispatchEvent(new Event('input',{bubbles:true}));hidden.dispatchEvent(new Event('change',{bubbles:true}));hidden.dispatchEvent(new KeyboardEvent('input',{bubbles:true}));}" +
            "var boxes=document.querySelectorAll('input[maxlength=\"1\"]');" +
            "if(boxes&&boxes.length>=otp.length){" +
            "for(var i=0;i<otp.length&&i<boxes.length;i++){var el=boxes[i]; var ch=otp[i]||'';var desc=Object.getOwnPropertyDescriptor(window.HTMLInputElement.prototype,'value');if(desc&&desc.set) desc.set.call(el,ch); else el.value=ch;var ev=new InputEvent('input',{bubbles:true,data:ch,inputType:'insertText'});try{Object.defineProperty(ev,'data',{value:ch});}catch(e){}el.dispatchEvent(ev);el.dispatchEvent(new Event('change',{bubbles:true}));}" +
            "var last=boxes[Math.min(otp.length,boxes.length)-1]; if(last) last.focus();" +
            "} else if(boxes&&boxes.length==4){for(var i=0;i<4;i++){var e=boxes[i];var c=otp[i]||'';e.value=c;e.dispatchEvent(new Event('input',{bubbles:true}));}}" +
            "}catch(e){} return true;})('" + safe + "');";
        try { webView.post(() -> { try { webView.evaluateJavascript(js, null); } catch (Exception ignored) {} }); } catch (Exception ignored) {}
    }

    /**
     * Returns the hash from the signature helper, or null if it throws.
     */
    public String getOtpAppHash() {
        try { return new AppSignatureHelper(this).getAppSignature(); } catch (Exception e) { return null; }
    }

    /**
     * Starts OTP auto-fill automatically when the URL may belong to a sign-in
     * flow and the page shows a one-time-code input or at least four
     * single-character input boxes.
     */
    private void autoStartOtpIfNeeded(String url) {
        // Starts the SMS listener when an app page shows an OTP form. Because the URL is also
        // matched against the app host and base domain, every page on those hosts passes the URL
        // test, and the page probe decides.
        if (url == null) return;
        String lower = url.toLowerCase();
        boolean isAuthPage =
            lower.contains("/login") ||
            lower.contains("/auth") ||
            lower.contains("otp") ||
            lower.contains("verify") ||
            lower.contains(getAppHost()) ||
            lower.contains(getBaseDomain());
        if (!isAuthPage) return;
        // After 800 ms, the page is probed for a one-time-code input or at least four
        // single-character inputs.
        otpHandler.postDelayed(() -> {
            Bridge bridge = getBridge();
            WebView wv = bridge != null ? bridge.getWebView() : null;
            if (wv == null) return;
            try {
                String checkJs =
                    "(function(){var h=document.querySelector('input[autocomplete=\"one-time-code\"]');" +
                    "var b=document.querySelectorAll('input[maxlength=\"1\"]');" +
                    "return !!(h|| (b&&b.length>=4));})();";
                // evaluateJavascript returns the result as JSON, so a boolean true arrives as the
                // text "true". No new session starts while a receiver is registered.
                wv.evaluateJavascript(checkJs, resultValue -> {
                    if ("true".equals(resultValue) && !isSmsRetrieverRegistered) {
                        startOtpRetriever();
                    }
                });
            } catch (Exception e) {
                if (!isSmsRetrieverRegistered) startOtpRetriever();
            }
        }, 800);
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────
    @Override
    public void onDestroy() {
        // The static handle is cleared only if it is still this instance, so a newer activity
        // created first keeps its own.
        if (currentInstance == this) {
            currentInstance = null;
        }
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        try {
            if (networkCallback != null) {
                ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // The connectivity callback registered in wireNetworkCallback is unregistered.
                if (cm != null) cm.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {}
        // Stops OTP listening so the receiver does not outlive the activity.
        try { stopOtpRetriever(); } catch (Exception ignored) {}
        super.onDestroy();
    }

    /**
     * Returns the URI unchanged; only the String overload adds parameters.
     */
    private Uri appendDeviceInfoParams(Uri uri) {
        return uri;
    }

    /** Appends the device info (android id, version code and name) to the app's own URLs, once. */
    private String appendDeviceInfoParams(String url) {
        // Only app URLs get the parameters; other URLs and null are returned as they are.
        if (url == null || !isRemoteUrl(url)) return url;
        Uri uri = Uri.parse(url);
        // Opaque URIs are skipped, and a URL that already has "ai" is left alone, so repeated
        // calls never add the parameters twice.
        if (!uri.isHierarchical() || uri.getQueryParameter("ai") != null) return url;
        return uri.buildUpon()
            .appendQueryParameter("ai", getAndroidIdCompat())
            .appendQueryParameter("versionCode", getAppVersionCodeCompat())
            .appendQueryParameter("versionName", getAppVersionNameCompat())
            .build().toString();
    }
}
