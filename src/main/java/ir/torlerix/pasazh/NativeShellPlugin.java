/*
 * Exposes native Android features to the web app running in the Capacitor WebView, each as a
 * promise-based method that resolves or rejects its PluginCall. Several methods hand work to the
 * hosting activity, but only when it is a MainActivity; otherwise they skip that step and still
 * resolve. The domain, network-detection and FCM token methods share the private SharedPreferences
 * file "pasazh_shell", whose keys are read here and written here or by MainActivity. The Firebase
 * methods resolve from completion listeners, so their promises stay pending until Firebase
 * answers, and the cookie methods all act on the WebView's single process-wide CookieManager.
 */
package ir.torlerix.pasazh;

import android.content.SharedPreferences;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers the plugin under the name NativeShell, which is the name the JavaScript side uses to
 * reach these methods.
 */
@CapacitorPlugin(name = "NativeShell")
public class NativeShellPlugin extends Plugin {

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity; the call is resolved even when no activity is attached and nothing was closed.
     */
    @PluginMethod
    public void exitApp(PluginCall call) {
        if (getActivity() != null) {
            getActivity().finishAffinity();
        }
        call.resolve();
    }

    @PluginMethod
    public void getVersion(PluginCall call) {
        try {
            String packageName = getContext().getPackageName();
            // Both values come from the same getPackageInfo lookup. This method reads the int
            // versionCode field on every API level, while getDeviceInfo switches to the long form
            // on API 28 and later.
            String versionName = getContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
            int versionCode = getContext().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;

            JSObject response = new JSObject();
            response.put("versionName", versionName);
            response.put("versionCode", versionCode);
            response.put("packageName", packageName);
            call.resolve(response);
        } catch (Exception e) {
            // Any failure of the package lookup becomes a rejection rather than a partial result.
            call.reject("getVersion failed", e);
        }
    }

    @PluginMethod
    public void isNative(PluginCall call) {
        // The answer is always true, because JavaScript only gets a reply when this native plugin
        // is reachable.
        JSObject response = new JSObject();
        response.put("isNative", true);
        call.resolve(response);
    }

    @PluginMethod
    public void showApiError(PluginCall call) {
        // When JavaScript omits message, a built-in default text is used; url defaults to an empty
        // string.
        String message = call.getString("message", "اتصال برقرار نیست");
        String url     = call.getString("url", "");

        // The dialog is shown only when the hosting activity is MainActivity; in every other case
        // the call still resolves and nothing appears.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showApiErrorDialog(message, url);
        }
        call.resolve();
    }

    @PluginMethod
    public void showOfflinePage(PluginCall call) {
        // Default target: the stored remote app URL, otherwise MainActivity's app URL.
        String remoteUrl = "https://app.marketplace.example";
        // The target URL is chosen in this order: the caller's url, then a non-empty stored
        // remote_app_url, then MainActivity.getAppUrl(), then the built-in default. An empty
        // stored string counts as absent and falls through to the activity value. If reading the
        // preferences throws, the value chosen so far is kept.
        try {
            SharedPreferences prefs = getContext()
                .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE);
            String storedUrl = prefs.getString("remote_app_url", null);
            if (storedUrl != null && !storedUrl.isEmpty()) {
                remoteUrl = storedUrl;
            } else if (getActivity() instanceof MainActivity) {
                remoteUrl = ((MainActivity) getActivity()).getAppUrl();
            }
        } catch (Exception ignored) {}

        // A url passed by JavaScript overrides every fallback worked out above.
        String callerUrl = call.getString("url", remoteUrl);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showOfflinePageFromJs(callerUrl);
        }
        call.resolve();
    }

    @PluginMethod
    public void getAppHash(PluginCall call) {
        try {
            // The hash comes from AppSignatureHelper and is returned together with the package
            // name; any exception it throws rejects the call.
            AppSignatureHelper helper = new AppSignatureHelper(getContext());
            String hash = helper.getAppSignature();
            JSObject response = new JSObject();
            response.put("hash", hash);
            response.put("packageName", getContext().getPackageName());
            call.resolve(response);
        } catch (Exception e) {
            call.reject("getAppHash failed", e);
        }
    }

    @PluginMethod
    public void startOtpRetriever(PluginCall call) {
        try {
            // The retriever starts only when the host is MainActivity, so on any other host the
            // call resolves without doing anything. An exception thrown by the activity method
            // rejects the call.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startOtpRetriever();
            }
            call.resolve();
        } catch (Exception e) {
            call.reject("startOtpRetriever failed", e);
        }
    }

    @PluginMethod
    public void stopOtpRetriever(PluginCall call) {
        try {
            // Mirrors startOtpRetriever: the stop is handed to MainActivity, and the call resolves
            // without effect on any other host.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).stopOtpRetriever();
            }
            call.resolve();
        } catch (Exception e) {
            call.reject("stopOtpRetriever failed", e);
        }
    }

    /**
     * Return the current remote domain configuration to the WebView.
     * Values come from SharedPreferences, overridden by MainActivity's live
     * values when available, with built-in defaults as the last fallback.
     */
    @PluginMethod
    public void getDomainConfig(PluginCall call) {
        // Built-in defaults, used when nothing else is available.
        String appUrl     = "https://app.marketplace.example";
        // Each field keeps this default unless a later layer supplies a non-null, non-empty value.
        String sellerUrl  = "https://seller.marketplace.example";
        String appHost    = "app.marketplace.example";
        String sellerHost = "seller.marketplace.example";
        String baseDomain = "marketplace.example";
        // cookieDomain — wildcard derived from the base domain.
        String cookieDomain = ".marketplace.example";

        // The layers are applied in order, defaults then stored preferences then live MainActivity
        // values, so the last layer that holds a value wins. An exception partway through keeps
        // every override applied before it and skips the rest.
        try {
            // First try SharedPreferences
            SharedPreferences prefs = getContext()
                .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE);
            String aUrl = prefs.getString("remote_app_url", null);
            String sUrl = prefs.getString("remote_seller_url", null);
            String aHost = prefs.getString("remote_app_host", null);
            String sHost = prefs.getString("remote_seller_host", null);
            String bDomain = prefs.getString("remote_base_domain", null);

            if (aUrl    != null && !aUrl.isEmpty())    appUrl     = aUrl;
            if (sUrl    != null && !sUrl.isEmpty())    sellerUrl  = sUrl;
            if (aHost   != null && !aHost.isEmpty())   appHost    = aHost;
            if (sHost   != null && !sHost.isEmpty())   sellerHost = sHost;
            if (bDomain != null && !bDomain.isEmpty()) baseDomain = bDomain;
            // cookieDomain follows the stored base domain: a base domain d gives "." followed by
            // d. Each field is overridden on its own, so appUrl and appHost can end up coming from
            // different layers.
            if (bDomain != null && !bDomain.isEmpty()) cookieDomain = "." + bDomain;

            // Override with live values from MainActivity if available
            if (getActivity() instanceof MainActivity) {
                MainActivity act = (MainActivity) getActivity();
                String liveAppUrl     = act.getAppUrl();
                String liveSellerUrl  = act.getSellerUrl();
                String liveAppHost    = act.getAppHost();
                String liveSellerHost = act.getSellerHost();
                String liveBase       = act.getBaseDomain();
                if (liveAppUrl     != null && !liveAppUrl.isEmpty())     appUrl     = liveAppUrl;
                if (liveSellerUrl  != null && !liveSellerUrl.isEmpty())  sellerUrl  = liveSellerUrl;
                if (liveAppHost    != null && !liveAppHost.isEmpty())    appHost    = liveAppHost;
                if (liveSellerHost != null && !liveSellerHost.isEmpty()) sellerHost = liveSellerHost;
                // baseDomain and cookieDomain are replaced together, so the cookie domain always
                // matches the base domain reported in the same response.
                if (liveBase != null && !liveBase.isEmpty()) {
                    baseDomain   = liveBase;
                    cookieDomain = "." + liveBase;
                }
            }
        } catch (Exception ignored) {}

        JSObject response = new JSObject();
        response.put("appUrl",       appUrl);
        response.put("sellerUrl",    sellerUrl);
        response.put("appHost",      appHost);
        response.put("sellerHost",   sellerHost);
        response.put("baseDomain",   baseDomain);
        response.put("cookieDomain", cookieDomain);
        call.resolve(response);
    }

    // ── FCM ──────────────────────────────────────────────────────────────
    @PluginMethod
    public void getFcmToken(PluginCall call) {
        try {
            // getToken is asynchronous, and the call is settled only inside this listener. A
            // failure thrown while starting the request is caught below instead.
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // Rejects with Firebase's exception message, or "unknown" when the task failed
                    // without one.
                    if (!task.isSuccessful()) {
                        call.reject("getFcmToken failed: " +
                            (task.getException() != null ? task.getException().getMessage() : "unknown"));
                        return;
                    }
                    String token = task.getResult();

                    // ── Persist natively: SharedPreferences ─────────────────────────
                    try {
                        // apply() writes in the background; if persisting fails, the token is
                        // still delivered to the WebView and to the caller.
                        getContext()
                            .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE)
                            .edit()
                            .putString("fcm_token", token)
                            .apply();
                    } catch (Exception ignored) {}

                    // ── Hand the token to the WebView ───────────────────────────────
                    // Store it in localStorage and dispatch a 'pasazh:fcmToken'
                    // DOM event from the UI thread.
                    JSObject response = new JSObject();
                    response.put("token", token);

                    try {
                        if (getBridge() != null && getBridge().getWebView() != null) {
                            // Backslashes are escaped before single quotes so the token can sit
                            // inside the single-quoted JS literals below. Reversing the order
                            // would double the backslashes added for the quotes. For example, a'b
                            // becomes a\'b.
                            String safeToken = token.replace("\\", "\\\\").replace("'", "\\'");
                            String js =
                                "try{" +
                                "localStorage.setItem('pasazh:fcmToken','" + safeToken + "');" +
                                "window.dispatchEvent(new CustomEvent('pasazh:fcmToken',{detail:{token:'" + safeToken + "'}}));" +
                                "}catch(e){}";
                            // evaluateJavascript has to run on the WebView's UI thread, and post
                            // queues the script there because this listener may run elsewhere.
                            getBridge().getWebView().post(() -> {
                                try {
                                    getBridge().getWebView().evaluateJavascript(js, null);
                                } catch (Exception ignored) {}
                            });
                        }
                    } catch (Exception ignored) {}

                    // Resolves with the token whether or not the injection into the page happened.
                    call.resolve(response);
                });
        } catch (Exception e) {
            call.reject("getFcmToken failed", e);
        }
    }

    @PluginMethod
    public void subscribeToTopic(PluginCall call) {
        String topic = call.getString("topic", null);
        // Null, empty and whitespace-only topics are rejected before Firebase is called. A topic
        // of "  news " is trimmed to "news", and that trimmed value is also what the response
        // returns.
        if (topic == null || topic.trim().isEmpty()) { call.reject("topic required"); return; }
        final String finalTopic = topic.trim();
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(finalTopic)
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        call.reject("subscribeToTopic failed: " +
                            (task.getException() != null ? task.getException().getMessage() : "unknown"));
                        return;
                    }
                    JSObject r = new JSObject();
                    r.put("topic", finalTopic);
                    call.resolve(r);
                });
        } catch (Exception e) { call.reject("subscribeToTopic failed", e); }
    }

    @PluginMethod
    public void unsubscribeFromTopic(PluginCall call) {
        String topic = call.getString("topic", null);
        // Uses the same validation and trimming as subscribeToTopic, so an unsubscribe matches the
        // topic name a subscribe stored.
        if (topic == null || topic.trim().isEmpty()) { call.reject("topic required"); return; }
        final String finalTopic = topic.trim();
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(finalTopic)
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        call.reject("unsubscribeFromTopic failed: " +
                            (task.getException() != null ? task.getException().getMessage() : "unknown"));
                        return;
                    }
                    JSObject r = new JSObject();
                    r.put("topic", finalTopic);
                    call.resolve(r);
                });
        } catch (Exception e) { call.reject("unsubscribeFromTopic failed", e); }
    }

    @PluginMethod
    public void deleteFcmToken(PluginCall call) {
        try {
            FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(task -> {
                    // Clear stored token regardless of API result.
                    try {
                        // The stored token is removed before the task result is checked, so it is
                        // gone locally even when Firebase reports a failure.
                        getContext()
                            .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE)
                            .edit().remove("fcm_token").apply();
                    } catch (Exception ignored) {}
                    if (!task.isSuccessful()) {
                        call.reject("deleteFcmToken failed: " +
                            (task.getException() != null ? task.getException().getMessage() : "unknown"));
                        return;
                    }
                    call.resolve();
                });
        } catch (Exception e) { call.reject("deleteFcmToken failed", e); }
    }

    @PluginMethod
    public void openNotificationSettings(PluginCall call) {
        try {
            android.content.Intent intent = new android.content.Intent();
            // From API 26 this opens the app's own notification settings screen; older versions
            // open the general app details page for this package.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            } else {
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(android.net.Uri.parse("package:" + getContext().getPackageName()));
            }
            // NEW_TASK is added because the launch goes through getContext() rather than an
            // Activity, and a non-activity context needs this flag to start an activity.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            call.resolve();
        } catch (Exception e) {
            call.reject("openNotificationSettings failed", e);
        }
    }

    // ── Cookies ──────────────────────────────────────────────────────────
    @PluginMethod
    public void flushCookies(PluginCall call) {
        try {
            // flush writes the in-memory cookie store to persistent storage so cookies survive a
            // process restart.
            android.webkit.CookieManager.getInstance().flush();
            call.resolve();
        } catch (Exception e) {
            call.reject("flushCookies failed", e);
        }
    }

    @PluginMethod
    public void getCookies(PluginCall call) {
        try {
            String url = call.getString("url", "");
            if (url.isEmpty()) url = "https://" + getContext().getPackageName();
            String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
            JSObject response = new JSObject();
            // getCookie returns null when no cookie matches, and that is normalised to an empty
            // string so JavaScript always gets a string.
            response.put("cookies", cookies != null ? cookies : "");
            response.put("url", url);
            call.resolve(response);
        } catch (Exception e) {
            call.reject("getCookies failed", e);
        }
    }

    // setCookie — JS-controlled cookie install into the native WebView
    // cookie jar.
    @PluginMethod
    public void setCookie(PluginCall call) {
        try {
            // These defaults fill any parameter JavaScript leaves out. The secure flag defaults to
            // on and httpOnly defaults to off.
            String url      = call.getString("url", "https://app.marketplace.example");
            String key      = call.getString("key", "");
            String value    = call.getString("value", "");
            String cookie   = call.getString("cookie", "");
            String domain   = call.getString("domain", ".marketplace.example");
            String path     = call.getString("path", "/");
            String sameSite = call.getString("sameSite", "Lax");
            Boolean secFlag = call.getBoolean("secure", true);
            Boolean secureFlag = secFlag != null ? secFlag : true;
            Boolean httpFlag = call.getBoolean("httpOnly", false);
            Boolean httpOnlyFlag = httpFlag != null ? httpFlag : false;

            // Build a complete Set-Cookie string. The caller can pass
            // either (a) a fully-formed `cookie` string OR (b) the
            // tuple key+value+domain+path+sameSite.
            String cookieStr = cookie;
            // A non-empty cookie string is used as given, and every separate attribute parameter
            // is ignored. Otherwise a key is required. For example, key sid with value 42 and the
            // other defaults builds "sid=42; Path=/; Domain=<default domain>; SameSite=Lax;
            // Secure".
            if (cookieStr == null || cookieStr.isEmpty()) {
                if (key == null || key.isEmpty()) {
                    call.reject("key or cookie required");
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(key).append("=").append(value != null ? value : "");
                sb.append("; Path=").append(path);
                sb.append("; Domain=").append(domain);
                sb.append("; SameSite=").append(sameSite);
                if (secureFlag) sb.append("; Secure");
                if (httpOnlyFlag) sb.append("; HttpOnly");
                cookieStr = sb.toString();
            }

            android.webkit.CookieManager cm =
                android.webkit.CookieManager.getInstance();
            // Cookie acceptance, including third-party cookies for the bridge WebView, is switched
            // on before the cookie is stored.
            cm.setAcceptCookie(true);
            cm.setAcceptThirdPartyCookies(
                getBridge() != null && getBridge().getWebView() != null
                    ? getBridge().getWebView() : null, true);
            // The cookie is set for url and then flushed at once, so it is on disk before
            // MainActivity copies cookies to its preferences.
            cm.setCookie(url, cookieStr);
            cm.flush();

            // Let MainActivity persist the cookies to its preferences.
            try {
                // If MainActivity fails to persist the cookies, the exception is swallowed and the
                // call still resolves.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).saveCookiesToPrefs();
                }
            } catch (Exception ignored) {}

            JSObject response = new JSObject();
            // Echoes the exact Set-Cookie string that was stored, whether it was passed in or
            // built here.
            response.put("cookie", cookieStr);
            response.put("url", url);
            call.resolve(response);
        } catch (Exception e) {
            call.reject("setCookie failed", e);
        }
    }

    @PluginMethod
    public void clearCookies(PluginCall call) {
        try {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // removeAllCookies runs asynchronously, and with a null callback this method resolves
            // without waiting for the removal to finish.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
            call.resolve();
        } catch (Exception e) {
            call.reject("clearCookies failed", e);
        }
    }

    @PluginMethod
    public void getDeviceInfo(PluginCall call) {
        try {
            android.content.Context ctx = getContext();
            String packageName = ctx.getPackageName();
            // These defaults let the response go out even if the version or ID lookups below fail.
            String versionName  = "";
            long   versionCode  = 0;
            String ai = "";
            String deviceModel = Build.MODEL != null ? Build.MODEL : "";
            String deviceManufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
            try {
                android.content.pm.PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(packageName, 0);
                versionName = pi.versionName != null ? pi.versionName : "";
                // getLongVersionCode exists from API 28 (P). Older versions widen the int field,
                // so the value is a long either way.
                versionCode = (android.os.Build.VERSION.SDK_INT >= 28)
                    ? pi.getLongVersionCode()
                    : (long) pi.versionCode;
            } catch (Exception ignored) {}

            try {
                // Reads Settings.Secure.ANDROID_ID and returns it under "ai"; when it is null or
                // unreadable, an empty string is sent instead.
                ai = android.provider.Settings.Secure.getString(
                    ctx.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
                if (ai == null) ai = "";
            } catch (Exception ignored) {}

            JSObject response = new JSObject();
            response.put("ai", ai);
            response.put("deviceModel", deviceModel);
            // Model, manufacturer and version name are each sent twice, under a long key and a
            // short key that hold the same value.
            response.put("dMo", deviceModel);
            response.put("deviceManufacturer", deviceManufacturer);
            response.put("dMu", deviceManufacturer);
            // versionCode is sent as a string, so a failed lookup yields "0".
            response.put("versionCode", String.valueOf(versionCode));
            response.put("versionName", versionName);
            response.put("vn", versionName);
            response.put("reference", "android");
            response.put("packageName", packageName);
            response.put("platform", "android");
            call.resolve(response);
        } catch (Exception e) {
            call.reject("getDeviceInfo failed", e);
        }
    }

    @PluginMethod
    public void setNetworkDetectionEnabled(PluginCall call) {
        try {
            // getBoolean without a default returns null when the key is missing, and that case is
            // rejected instead of being guessed.
            Boolean enabled = call.getBoolean("enabled");
            if (enabled == null) {
                call.reject("enabled required");
                return;
            }

            getContext()
                .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE)
                .edit()
                .putBoolean("network_detection_enabled", enabled)
                .apply();

            JSObject response = new JSObject();
            response.put("enabled", enabled);
            // staticEnabled is a fixed true in this response and is not read from or stored in
            // preferences.
            response.put("staticEnabled", true);
            call.resolve(response);
        } catch (Exception e) {
            call.reject("setNetworkDetectionEnabled failed", e);
        }
    }

    @PluginMethod
    public void isNetworkDetectionEnabled(PluginCall call) {
        try {
            SharedPreferences prefs = getContext()
                .getSharedPreferences("pasazh_shell", android.content.Context.MODE_PRIVATE);
            // Defaults to true, so detection counts as enabled until setNetworkDetectionEnabled
            // stores false.
            boolean enabled = prefs.getBoolean("network_detection_enabled", true);

            JSObject response = new JSObject();
            response.put("enabled", enabled);
            response.put("staticEnabled", true);
            call.resolve(response);
        } catch (Exception e) {
            call.reject("isNetworkDetectionEnabled failed", e);
        }
    }
}
