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

public class MainActivity extends BridgeActivity {

    private enum SystemBarState {
        SPLASH,
        WEBVIEW
    }

    private static final int FILE_CHOOSER_REQUEST = 1001;
    private static final int PERMISSION_REQUEST_CODE = 1002;
    private static final int NOTIFICATION_PERMISSION_CODE = 1003;

    private static final boolean NETWORK_DETECTION_ENABLED = true;

    private ValueCallback<Uri[]> fileChooserCallback;

    private View splashOverlay;
    private View splashRetryContainer;
    private Toast backToast;
    private AlertDialog currentErrorDialog;
    private ConnectivityManager.NetworkCallback networkCallback;
    private PermissionRequest pendingPermissionRequest;
    private String[] pendingPermissions;

    private boolean isOfflinePageShowing = false;
    private boolean splashHidden = false;
    private boolean pageLoaded = false;
    private boolean minSplashElapsed = false;
    private boolean lottieFinished = false;
    private boolean lottieAnimationFinished = false;
    private boolean updateDialogShown = false;
    private boolean isLottieSplash = false;

    private long splashStartMs = 0;

    private SystemBarState currentBarState = SystemBarState.SPLASH;
    private boolean hasTransitionedToWebView = false;
    private String lastFailingUrl = null;
    private int consecutiveErrorCount = 0;
    private Uri pendingDeepLink = null;
    private long lastBackPressTime = 0;

    private BroadcastReceiver smsRetrieverReceiver;
    private boolean isSmsRetrieverRegistered = false;

    public static MainActivity currentInstance;

    private Runnable otpTimeoutRunnable;
    private long currentOtpRequestId = 0;
    /**
     * The handler is bound to the main looper, so OTP timeout runnables run on the UI thread.
     */
    private final Handler otpHandler = new Handler(Looper.getMainLooper());

    private String pendingPushUrl = null;

    private boolean isNetworkDetectionEnabled() {
        try {
            // Detection stays enabled when the key is absent or the preferences can't be read.
            return getSharedPreferences("pasazh_shell", MODE_PRIVATE).getBoolean("network_detection_enabled", true);
        } catch (Exception e) {
            return true;
        }
    }

    // Dynamic config cache
    private String dynamicAppUrl = null;
    private String dynamicSellerUrl = null;
    private String dynamicAppHost = null;
    private String dynamicSellerHost = null;
    private String dynamicBaseDomain = null;

    // ========================================================
    // متدهای دریافت تنظیمات ارتباطی (دینامیک)
    // ========================================================
    public String getAppUrl() {
        // Lookup order is memory, then preferences, then the built-in value, and an empty string
        // counts as unset at each step. A preference read that throws falls through to the
        // built-in value.
        if (dynamicAppUrl != null && !dynamicAppUrl.isEmpty()) return dynamicAppUrl;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_url", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "https://app.shop.example";
    }

    public String getSellerUrl() {
        // With nothing in memory or preferences this returns null, because the endpoint literal
        // below is non-empty. Callers must handle a null seller URL.
        if (dynamicSellerUrl != null && !dynamicSellerUrl.isEmpty()) return dynamicSellerUrl;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_url", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        // With a remote config endpoint set, there is no built-in seller URL
        if (!"https://config.shop.example/api/v4/configs".trim().isEmpty()) return null;
        return "https://seller.shop.example";
    }

    public String getAppHost() {
        if (dynamicAppHost != null && !dynamicAppHost.isEmpty()) return dynamicAppHost;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_host", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "app.shop.example";
    }

    public String getSellerHost() {
        // Like getSellerUrl, this returns null when no host is held in memory or preferences.
        if (dynamicSellerHost != null && !dynamicSellerHost.isEmpty()) return dynamicSellerHost;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_host", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        // With a remote config endpoint set, there is no built-in seller host
        if (!"https://config.shop.example/api/v4/configs".trim().isEmpty()) return null;
        return "seller.shop.example";
    }

    public String getBaseDomain() {
        if (dynamicBaseDomain != null && !dynamicBaseDomain.isEmpty()) return dynamicBaseDomain;
        try {
            String cachedUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_base_domain", null);
            if (cachedUrl != null && !cachedUrl.isEmpty()) return cachedUrl;
        } catch (Exception e) { }
        return "shop.example";
    }

    // Loads cached remote URLs and hosts from SharedPreferences
    private void loadCachedRemoteConfig() {
        try {
            String cachedAppUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_url", null);
            String cachedSellerUrl = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_url", null);

            // Hosts are read only when the matching URL is non-empty, so a host cached without its
            // URL is never loaded into memory. The getters still read it from preferences.
            if (cachedAppUrl != null && !cachedAppUrl.isEmpty()) {
                dynamicAppUrl = cachedAppUrl;
                dynamicAppHost = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_app_host", null);
                // Only a missing key triggers derivation. A cached empty host is kept, and
                // getAppHost then treats it as unset.
                if (dynamicAppHost == null) {
                    // new URL rejects strings without a known scheme. The fallback strips an
                    // http(s) prefix and everything from the first slash, so "shop.example:8080/a"
                    // gives "shop.example:8080" and keeps the port that getHost drops.
                    try { dynamicAppHost = new URL(cachedAppUrl).getHost(); }
                    catch (Exception e) { dynamicAppHost = cachedAppUrl.replaceAll("^https?://", "").replaceAll("/.*", ""); }
                }
            }

            // The seller block is independent of the app block, so either one can load without the
            // other.
            if (cachedSellerUrl != null && !cachedSellerUrl.isEmpty()) {
                dynamicSellerUrl = cachedSellerUrl;
                dynamicSellerHost = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_seller_host", null);
                if (dynamicSellerHost == null) {
                    try { dynamicSellerHost = new URL(cachedSellerUrl).getHost(); }
                    catch (Exception e) { dynamicSellerHost = cachedSellerUrl.replaceAll("^https?://", "").replaceAll("/.*", ""); }
                }
            }

            String cachedBaseDomain = getSharedPreferences("pasazh_shell", MODE_PRIVATE).getString("remote_base_domain", null);
            // An empty cached domain leaves the in-memory value unchanged.
            if (cachedBaseDomain != null && !cachedBaseDomain.isEmpty()) {
                dynamicBaseDomain = cachedBaseDomain;
            }
        } catch (Exception e) { }
    }
}
