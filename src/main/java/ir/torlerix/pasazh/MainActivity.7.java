package ir.torlerix.pasazh;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import java.util.ArrayList;

public class MainActivity extends BridgeActivity {

    private static final String PREFS_NAME = "pasazh_shell";

    private View splashOverlay;
    private View splashRetryContainer;

    private ValueCallback<Uri[]> fileChooserCallback;
    private static final int REQUEST_FILE_CHOOSER = 1001;
    private PermissionRequest pendingPermissionRequest;
    private String[] pendingPermissions;
    private static final int REQUEST_PERMISSIONS = 1002;
    private boolean isOfflinePageShowing = false;
    private boolean splashHidden = false;

    private boolean pageLoaded = false;
    private boolean lottieFinished = false;
    private boolean hasTransitionedToWebView = false;

    private String lastFailingUrl = null;
    private int consecutiveErrorCount = 0;

    private Uri pendingDeepLink = null;
    private String pendingPushUrl = null;

    private void forceHideSplashOverlay() {
        // splashHidden is set before the fade starts, so repeated calls during the 350 ms
        // animation return early and the end action runs only once.
        if (this.splashOverlay == null || splashHidden) return;
        splashHidden = true;
        final View overlay = this.splashOverlay;
        overlay.animate().alpha(0f).setDuration(350).withEndAction(() -> {
            try {
                ViewGroup parent = (ViewGroup) overlay.getParent();
                if (parent != null) parent.removeView(overlay);
            } catch (Exception ignored) {}
            // The overlay is removed and lottieFinished is set only after the fade ends, so
            // tryTransitionToWebView sees the splash as gone only once it is really off screen.
            lottieFinished = true;
            tryTransitionToWebView();
        }).start();

        try {
            Bridge bridge = getBridge();
            WebView webView = bridge != null ? bridge.getWebView() : null;
            if (webView != null) {
                webView.post(() -> {
                    try {
                        // Optional chaining makes this a no-op when the SplashScreen plugin is not
                        // present in the page.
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

    private void showSplashRetry() {
        if (this.splashRetryContainer == null) return;
        // Posted to the main looper so it can be called from any thread; alpha is reset to 0 first
        // so the fade-in starts from invisible.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                this.splashRetryContainer.setVisibility(View.VISIBLE);
                this.splashRetryContainer.setAlpha(0f);
                this.splashRetryContainer.animate().alpha(1f).setDuration(400).start();
            } catch (Exception ignored) {}
        });
    }

    private void hideSplashRetry() {
        if (this.splashRetryContainer != null) {
            try {
                this.splashRetryContainer.setVisibility(View.GONE);
            } catch (Exception ignored) {}
        }
    }

    private void showOfflineIfNoNetwork() {
        if (!isNetworkDetectionEnabled()) return;
        if (isOfflinePageShowing) return;
        if (!isNetworkAvailable()) {
            Bridge bridge = getBridge();
            WebView webView = bridge != null ? bridge.getWebView() : null;
            if (webView == null) return;

            String currentUrl = webView.getUrl();
            // Acts only when the WebView shows a remote page, about:blank or nothing; the local
            // offline page is left alone.
            if (currentUrl == null || isRemoteUrl(currentUrl) || currentUrl.equals("about:blank")) {
                // While the splash is still on screen, the retry control on the splash is used
                // instead of the error dialog.
                if (!splashHidden && splashOverlay != null) {
                    showSplashRetry();
                    return;
                }
                String appUrl = getAppUrl();
                // Retries the current remote page when there is one, otherwise the app entry URL.
                String target = (currentUrl != null && isRemoteUrl(currentUrl))
                    ? currentUrl
                    : appUrl;
                showNetworkErrorDialog(webView, target);
            }
        }
    }

    private boolean isNetworkAvailable() {
        try {
            // A missing ConnectivityManager, like any exception below, counts as online, so a
            // failed check never shows the offline UI.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) return true;
            Network network = cm.getActiveNetwork();
            // With no active Network object, this falls back to the older NetworkInfo connection
            // state.
            if (network == null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps == null) return false;

            boolean hasInternet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            boolean isValidated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

            if (hasInternet && isValidated) return true;

            // A network with INTERNET capability counts as available whether or not it is
            // validated; only a network without INTERNET, or with no capabilities, reports
            // offline.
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
        Bridge bridge = getBridge();
        if (bridge == null || bridge.getWebView() == null) {
            // Polls every 300 ms with no limit until the bridge and its WebView exist.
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
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            // HTTP subresources are blocked on HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            try {
                android.webkit.WebView.getCurrentWebViewPackage();
            } catch (Exception ignored) {}

            android.webkit.CookieManager cm = android.webkit.CookieManager.getInstance();
            cm.setAcceptCookie(true);
            android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
            cm.setAcceptThirdPartyCookies(webView, true);

            try {
                cm.getCookie("https://app.store.example");
            } catch (Exception ignored) {}

            Handler cookieHandler = new Handler(Looper.getMainLooper());
            // Flushes at 500 ms and then every second; count runs 0 through 15, so 16 flushes in
            // about 15.5 s.
            cookieHandler.postDelayed(new Runnable() {
                int count = 0;
                @Override public void run() {
                    try { android.webkit.CookieManager.getInstance().flush(); } catch (Exception ignored) {}
                    if (count++ < 15) cookieHandler.postDelayed(this, 1000);
                }
            }, 500);
        } catch (Exception ignored) {}

        try {
            final WebChromeClient originalChrome = webView.getWebChromeClient();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(PermissionRequest request) {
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

                    // If any OS permission is missing, the web request stays pending; a newer
                    // request replaces the stored one.
                    if (!required.isEmpty()) {
                        pendingPermissionRequest = request;
                        pendingPermissions = required.toArray(new String[0]);
                        ActivityCompat.requestPermissions(MainActivity.this, pendingPermissions, REQUEST_PERMISSIONS);
                    } else {
                        // With nothing missing, every requested resource is granted, including
                        // kinds other than camera and microphone.
                        request.grant(request.getResources());
                    }
                }

                @Override
                public void onPermissionRequestCanceled(PermissionRequest request) {
                    super.onPermissionRequestCanceled(request);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // A WebView file-chooser callback must be answered once; the earlier one is
                    // cancelled with null before it is replaced.
                    if (fileChooserCallback != null) {
                        fileChooserCallback.onReceiveValue(null);
                    }
                    fileChooserCallback = filePathCallback;

                    Intent intent = fileChooserParams.createIntent();
                    // Limits results to content that can be opened as a stream.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    try {
                        startActivityForResult(Intent.createChooser(intent, "انتخاب فایل"), REQUEST_FILE_CHOOSER);
                        return true;
                    } catch (Exception e) {
                        // Returning false after clearing the callback tells WebView the chooser
                        // was not shown, so the callback is not answered here.
                        fileChooserCallback = null;
                        return false;
                    }
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    boolean hasFine = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    boolean hasCoarse = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    // The current prompt is denied and not retained, so the page has to ask again
                    // after the OS permission is granted.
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
                    // Only progress and title are forwarded to the previous chrome client; its
                    // other callbacks are replaced by this client.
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

        final WebViewClient original = webView.getWebViewClient();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // A successful load resets the error streak used by the main-frame error handling.
                consecutiveErrorCount = 0;
                lastFailingUrl = null;
                dismissErrorDialog();

                tryHideSplashOverlay();
                tryTransitionToWebView();

                if (hasTransitionedToWebView && !isLocalOfflineUrl(url) && isRemoteUrl(url)) {
                    reapplyCurrentSystemBars();
                }

                hideSplashRetry();
                try { android.webkit.CookieManager.getInstance().flush(); } catch (Exception ignored) {}

                // Script injection, OTP and token work run only on remote app pages, never on the
                // local offline page.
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
                // The offline flag is cleared only when a page other than the offline page
                // finishes.
                if (!isLocalOfflineUrl(url)) {
                    isOfflinePageShowing = false;
                }

                if (pendingDeepLink != null) {
                    final android.net.Uri savedLink = pendingDeepLink;
                    // Cleared before posting, so a second page finish does not replay the same
                    // deep link.
                    pendingDeepLink = null;
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        handleDeepLink(new android.content.Intent().setData(savedLink));
                    }, 300);
                }
                // pendingPushUrl is not cleared here; it is checked again on every page finish
                // until drainPendingPush clears it.
                if (pendingPushUrl != null) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                        drainPendingPush();
                    }, 400);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures never reach handleMainFrameError; only the main frame
                // triggers the error flow.
                if (request != null && request.isForMainFrame()) {
                    String failingUrl = (request != null && request.getUrl() != null)
                        ? request.getUrl().toString() : view.getUrl();
                    // A failure of the offline page itself is passed on without entering the error
                    // flow again.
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
                if (original != null) {
                    return original.shouldOverrideUrlLoading(view, request);
                }
                // Returning false lets the WebView load the URL itself.
                return false;
            }
        });
    }

    /**
     * A URL matches by prefix of the app or seller URL, or by host against the base domain.
     */
    private boolean isRemoteUrl(String url) {
        if (url == null) return false;
        String appUrl = getAppUrl();
        String sellerUrl = getSellerUrl();
        String baseDomain = getBaseDomain();
        boolean matchesApp = appUrl != null && url.startsWith(appUrl);
        boolean matchesSeller = sellerUrl != null && url.startsWith(sellerUrl);
        boolean matchesDomain = baseDomain != null && hostMatchesDomain(url, baseDomain);
        return matchesApp || matchesSeller || matchesDomain;
    }

    private boolean hostMatchesDomain(String url, String domain) {
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (host == null) return false;
        // A leading dot is ignored; with domain ".example.com", "example.com" and
        // "shop.example.com" match but "myexample.com" does not.
        String d = domain.startsWith(".") ? domain.substring(1) : domain;
        // A domain that is only a dot matches nothing.
        if (d.isEmpty()) return false;
        host = host.toLowerCase(java.util.Locale.ROOT);
        d = d.toLowerCase(java.util.Locale.ROOT);
        return host.equals(d) || host.endsWith("." + d);
    }

    private boolean isLocalOfflineUrl(String url) {
        if (url == null) return false;
        // Plain substring test, so any URL containing "offline.html" anywhere counts as the local
        // offline page.
        return url.contains("offline.html") || url.contains("file:///android_asset");
    }

    private String getPath(String url) {
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            String path = uri.getPath();
            // Missing or unparsable paths become "", so two path-less URLs compare as the same
            // path.
            return path != null ? path : "";
        } catch (Exception e) {
            return "";
        }
    }

    private boolean isSamePath(String url1, String url2) {
        return getPath(url1).equals(getPath(url2));
    }

    private boolean isCrossSubdomainNavigation(String fromUrl, String toUrl) {
        if (fromUrl == null || toUrl == null) return false;
        String appHost = getAppHost();
        String sellerHost = getSellerHost();
        if (appHost == null || sellerHost == null) return false;
        // Host matching uses substring containment; the result is true only when one URL contains
        // the app host and the other contains the seller host.
        boolean fromApp = fromUrl.contains(appHost);
        boolean fromSeller = fromUrl.contains(sellerHost);
        boolean toApp = toUrl.contains(appHost);
        boolean toSeller = toUrl.contains(sellerHost);
        return (fromApp && toSeller) || (fromSeller && toApp);
    }

}
