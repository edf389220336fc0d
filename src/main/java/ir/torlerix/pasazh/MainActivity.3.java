package ir.torlerix.pasazh;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Toast;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.getcapacitor.JSObject;

public class MainActivity extends BridgeActivity {

    /**
     * Each onCreate overwrites this with the newest instance.
     */
    public static MainActivity currentInstance = null;
    private Toast backToast;
    private AlertDialog currentErrorDialog = null;
    /**
     * Both this and lottieFinished must be true before tryTransitionToWebView switches the bars.
     */
    private boolean pageLoaded = false;
    private boolean lottieFinished = false;
    private SystemBarState currentBarState = SystemBarState.SPLASH;
    private boolean hasTransitionedToWebView = false;
    /**
     * With 0 the first press always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;

    /**
     * Selects the colours, icon appearance and inset handling that applySystemBars installs.
     */
    private enum SystemBarState {
        SPLASH,
        WEBVIEW
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // enable cookies
        try {
            // Errors are swallowed so onCreate continues even if cookie setup fails. This runs
            // before the bridge WebView is created.
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } catch (Exception ignored) {}

        // Assigned before super.onCreate, so anything started while the bridge is built already
        // sees this instance.
        MainActivity.currentInstance = this;

        // Capacitor builds the bridge inside super.onCreate, so plugins must be registered before
        // that call or the bridge will not know them.
        registerPlugin(NativeShellPlugin.class);

        // getBridge() returns null before this call, which is why the later delayed tasks
        // null-check it.
        super.onCreate(savedInstanceState);

        try {
            new AppSignatureHelper(this).logAppHashOnce();
        } catch (Exception ignored) {}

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
        this.wireNetworkCallback();

        // Runs 1200 ms after onCreate, giving the network callback wired above time to report
        // first.
        new Handler(Looper.getMainLooper()).postDelayed(this::showOfflineIfNoNetwork, 1200);

        // If a non-default app URL is configured, load it when the WebView is blank or still on the default host.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
                if (w != null) {
                    String intentUrl = getAppUrl();
                    String cur = w.getUrl();

                    // The reload only happens for a non-default app URL, and only when the page is
                    // blank or still on the default host. The host test is a substring match, so
                    // any URL containing that text anywhere counts.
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
        // Both attempts always run, whether or not the first one succeeded.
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
        try {
            Window window = getWindow();

            // Clear older translucency flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Use exact #00297c for system bars
            window.setStatusBarColor(Color.parseColor("#00297c"));
            window.setNavigationBarColor(Color.parseColor("#00297c"));

            // Ensure the window content is allowed to extend under system bars (fits_system_windows false)
            try {
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } catch (Exception ignored) {}

            // make sure our activity content view does not consume system insets
            try {
                ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                    content.setClipToPadding(false);
                    // This replaces any listener set earlier, including the padding listener from
                    // the WebView state. Padding already applied to the view is left as it was.
                    ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> insets);
                }

                // Prevent decor view from applying insets to content
                ViewGroup decor = (ViewGroup) window.getDecorView();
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
                try {
                    WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
                    if (controller != null) {
                        controller.setAppearanceLightStatusBars(false);
                        controller.setAppearanceLightNavigationBars(false);
                    }
                } catch (Exception ignored) {}
            };
            try {
                // Posting runs the icon change after the decor view is attached. If posting
                // throws, it is applied immediately instead.
                window.getDecorView().post(apply);
            } catch (Exception e) {
                apply.run();
            }
            // Also set legacy system UI flags to keep layout fullscreen-aware
            int uiFlags = window.getDecorView().getSystemUiVisibility();
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Both branches clear the light-status flag. From API 26 the light-navigation flag
            // exists and is cleared as well.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiFlags);
            // The contrast-enforcement setters exist from API 29 only.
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
        try {
            Window window = getWindow();

            // Remove translucency flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // Draw system bar backgrounds and set white background for webview mode
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));

            // Ensure content can extend behind system bars and insets are handled by codes below
            try {
                WindowCompat.setDecorFitsSystemWindows(window, false);
            } catch (Exception ignored) {}

            // explicitly ensure decor/content view does not consume insets and apply padding manually
            try {
                ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
                if (content != null) {
                    content.setFitsSystemWindows(false);
                    try {
                        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
                            // Use multiple fallbacks to get accurate values on different OEMs / API levels
                            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.tappableElement());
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
                                    try {
                                        bottomSafe = (int)(48 * v.getResources().getDisplayMetrics().density);
                                    } catch (Exception ignored) {}
                                }
                            }

                            // Fallback for top as well (statusbar)
                            if (topSafe == 0) {
                                try {
                                    // use a default status bar height of 24dp
                                    topSafe = (int)(24 * v.getResources().getDisplayMetrics().density);
                                } catch (Exception ignored) {}
                            }
                            try {
                                Log.d("PasazhInsets", "content insets top=" + topSafe + " bottom=" + bottomSafe + " left=" + leftSafe + " right=" + rightSafe + " sys=" + insets);
                            } catch (Exception ignored) {}
                            // Apply padding manually so webview content sits correctly under status bar and above nav bar
                            v.setPadding(leftSafe, topSafe, rightSafe, bottomSafe);
                            // Consuming the insets keeps children such as the WebView from
                            // receiving them again and adding a second layer of padding.
                            return WindowInsetsCompat.CONSUMED;
                        });
                    } catch (Exception ignored) {}
                    // Both the compat and the platform request are issued so the new listener runs
                    // without waiting for the next layout change.
                    try {
                        // Request an immediate pass to apply insets to the content view
                        ViewCompat.requestApplyInsets(content);
                        content.requestApplyInsets();
                    } catch (Exception ignored) {}
                }
                // Also ensure decorView won't consume insets which may zero-out our padding
                ViewGroup decor = (ViewGroup) window.getDecorView();
                if (decor != null) {
                    decor.setFitsSystemWindows(false);
                    // A pass-through listener replaces the decor view's default inset handling, so
                    // the insets reach the content listener unchanged.
                    try { ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> insets); } catch (Exception ignored) {}
                }

                // Ensure webview (if present) doesn't consume insets either
                WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
                if (w != null) {
                    w.setFitsSystemWindows(false);
                    try { ViewCompat.setOnApplyWindowInsetsListener(w, (v, insets) -> insets); } catch (Exception ignored) {}
                }

                // Finally request decorView to apply insets to children again
                window.getDecorView().requestApplyInsets();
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
            try {
                window.getDecorView().post(apply);
            } catch (Exception e) {
                apply.run();
            }
            // Set legacy flags as well
            int uiFlags = window.getDecorView().getSystemUiVisibility();
            // clear layout-hide-navigation/layout-fullscreen flags, keep layout stable and dark icons
            uiFlags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(uiFlags);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }
        } catch (Exception ignored) {}
    }

    /**
     * The state is stored first so focus changes reapply the same state. The JS strings are built
     * only from fixed constants, so no escaping is needed. If no page is loaded yet, the scripts
     * have nothing to act on.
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
            WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
            if (w != null) {
                String themeColor = (state == SystemBarState.SPLASH) ? "#00297c" : "#FFFFFF";
                // StatusBar style DARK means light text on a dark background. This matches the
                // light icons chosen for the splash state.
                String style = (state == SystemBarState.SPLASH) ? "DARK" : "LIGHT";

                // Set meta theme-color in the page (best-effort)
                String js = "try{var m=document.querySelector('meta[name=\"theme-color\"]'); if(m) m.content='" + themeColor + "'; else {m=document.createElement('meta'); m.name='theme-color'; m.content='" + themeColor + "'; document.head.appendChild(m);} }catch(e){}";
                w.evaluateJavascript(js, null);

                // Call the Capacitor StatusBar plugin if available in the web bridge
                String js2 = "try{if(window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.StatusBar){window.Capacitor.Plugins.StatusBar.setBackgroundColor({color:'" + themeColor + "'}); window.Capacitor.Plugins.StatusBar.setStyle({style:'" + style + "'});}}catch(e){}";
                w.evaluateJavascript(js2, null);
            }
        } catch (Exception ignored) {}
    }

    private void reapplyCurrentSystemBars() {
        applySystemBars(currentBarState);
    }

    // Switch to webview system bars once both the splash animation and the page have finished (main thread only)
    private void tryTransitionToWebView() {
        // The flags are checked before and after the hop to the main thread.
        // hasTransitionedToWebView is set before applySystemBars, so any re-entry returns early
        // and the switch happens once.
        if (hasTransitionedToWebView || !lottieFinished || !pageLoaded) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> tryTransitionToWebView());
            return;
        }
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
        if (hasFocus) {
            // The bars are reapplied at once and again 200 ms later. currentBarState decides which
            // colours are used.
            reapplyCurrentSystemBars();
            // Re-apply once more after a short delay
            try { new Handler(Looper.getMainLooper()).postDelayed(() -> reapplyCurrentSystemBars(), 200); } catch (Exception ignored) {}
        }
    }

    private boolean isAppRoot(String currentUrl) {
        if (currentUrl == null) return true;
        try {
            String appUrl = getAppUrl();
            if (appUrl == null) return false;
            String normalizedCurrent = currentUrl.split("\\?")[0].split("#")[0];
            if (normalizedCurrent.endsWith("/")) normalizedCurrent = normalizedCurrent.substring(0, normalizedCurrent.length() - 1);
            String normalizedApp = appUrl.endsWith("/") ? appUrl.substring(0, appUrl.length() - 1) : appUrl;
            if (normalizedCurrent.equals(normalizedApp)) return true;
            String curHost = Uri.parse(currentUrl).getHost();
            String curPath = Uri.parse(currentUrl).getPath();
            String appHost = getAppHost();
            // Fallback: any URL on the app host whose path is empty or "/" counts as the root,
            // whatever its scheme or port.
            if (appHost != null && curHost != null && curHost.equals(appHost)) {
                return (curPath == null || curPath.equals("/") || curPath.isEmpty());
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Order matters: an open error dialog first, then WebView history, then the double-press exit
     * at the root, then a return to the app URL, and only then the default handling.
     */
    @Override
    public void onBackPressed() {
        try {
            AlertDialog dialog = currentErrorDialog;
            if (dialog != null && dialog.isShowing()) {
                currentErrorDialog.dismiss();
                currentErrorDialog = null;
                return;
            }
        } catch (Exception ignored) {}

        WebView w = (getBridge() != null) ? getBridge().getWebView() : null;

        if (w != null && w.canGoBack()) {
            String cur = w.getUrl();
            // If current page is an offline/local file page, go back in webview and check network
            if (cur != null && isLocalOfflineUrl(cur)) {
                w.goBack();
                // After going back, check network availability if still on an offline page
                final WebView wvAfter = w;
                // The 300 ms delay lets goBack update getUrl() before the page is checked again.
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
            atRoot = false;
        }

        if (atRoot) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=0 shows the toast, and a second press at t=1500 exits. A
            // second press at t=2500 only shows the toast again and restarts the window.
            if (currentTime - lastBackPressTime < 2000) {
                if (backToast != null) {
                    try { backToast.cancel(); } catch (Exception ignored) {}
                }
                // The exit goes through handleBazaarExit, which is given performExit as the action
                // to run.
                handleBazaarExit(this::performExit);
                return;
            } else {
                lastBackPressTime = currentTime;
                if (backToast != null) {
                    try { backToast.cancel(); } catch (Exception ignored) {}
                }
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
            try {
                String appUrl = getAppUrl();
                if (appUrl != null) {
                    w.loadUrl(appendDeviceInfoParams(appUrl));
                    return;
                }
            } catch (Exception ignored) {}
        }

        // Reached only when no earlier branch handled the press.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later getIntent() calls, including the deep-link retry, would still
        // return the launch intent.
        setIntent(intent);
        handleDeepLink(intent);
        // Handle push intent from notification tap
        handlePushIntent(intent);
    }

    /**
     * Handle custom scheme deep links like: pasazh://open-app...
     * Forwards the full deep link URL to the web app (global variable, localStorage,
     * window events and callbacks) so the web app can route it.
     */
    private Uri pendingDeepLink = null;

    private void handleDeepLink(Intent intent) {
        if (intent == null) return;
        Uri data = intent.getData();
        if (data == null) return;

        // Only handle our custom scheme here; other schemes pass through unchanged
        String scheme = data.getScheme();
        // The scheme comparison is case-sensitive. A null scheme also returns here.
        if (!"pasazh".equals(scheme)) return;

        // Normalize host/path forms (host may be 'open_app' or 'open-app')
        String host = data.getHost();
        // Both spellings of the host are accepted.
        if ("open_app".equals(host) || "open-app".equals(host)) {
            String deepLink = data.toString();
            Log.i("PasazhDeeplink", "open-app: " + deepLink);

            // Try to forward immediately to the web/JS layer so the web app can route.
            WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
            if (w == null) {
                // WebView not ready yet — keep the data in pendingDeepLink and retry later.
                pendingDeepLink = data;
                // The retry reads getIntent(), not the intent passed in, so it handles whatever
                // intent is current at that moment. It repeats every 500 ms until the WebView
                // exists, with no retry limit.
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
            // The link is embedded as a single-quoted JS literal. Backslashes are escaped first so
            // the later quote escapes are not doubled, and newlines are dropped.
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
            // Clearing the data and re-setting the intent keeps the 500 ms retry and later
            // getIntent() calls from delivering the same link again. handlePushIntent, called
            // right after with the same intent, then sees no data.
            try { intent.setData(null); setIntent(intent); } catch (Exception ignored) {}
            return;
        }

        // Unknown pasazh:// deep link — clear any pending deep link so we don't retry handling it later.
        pendingDeepLink = null;
        try { intent.setData(null); setIntent(intent); } catch (Exception ignored) {}
    }

}
