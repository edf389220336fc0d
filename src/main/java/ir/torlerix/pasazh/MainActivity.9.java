package ir.torlerix.pasazh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class MainActivity extends BridgeActivity {

    /**
     * The request codes must stay distinct, because results are routed by them.
     */
    private static final int FILE_CHOOSER_REQUEST  = 1001;
    private static final int PERMISSION_REQUEST_ID = 1002;
    private static final int NOTIF_REQUEST_ID      = 1003;

    private enum SystemBarState {
        SPLASH,
        WEBVIEW
    }

    // ── Shared state ──────────────────────────────────────────────────────
    public static MainActivity currentInstance;

    // ── Private state ─────────────────────────────────────────────────────
    private boolean pageLoaded = false;
    /**
     * This is reset to zero whenever a network with internet capability becomes available.
     */
    private int consecutiveErrorCount = 0;

    // ── File chooser ──────────────────────────────────────────────────────
    private ValueCallback<Uri[]> fileChooserCallback;

    // ── WebView permissions ───────────────────────────────────────────────
    private PermissionRequest pendingPermissionRequest;
    private String[] pendingPermissions;

    // ── Network connectivity ──────────────────────────────────────────────
    private ConnectivityManager.NetworkCallback networkCallback;

    // ── OTP auto-fill ─────────────────────────────────────────────────────
    private BroadcastReceiver smsRetrieverReceiver;
    private boolean isSmsRetrieverRegistered = false;
    private long currentOtpRequestId = 0L;
    /**
     * Timeouts are posted to and removed from this same main-thread handler.
     */
    private final Handler otpHandler = new Handler(Looper.getMainLooper());
    private Runnable otpTimeoutRunnable;
    /**
     * Injects JavaScript into the WebView to intercept fetch/XHR failures
     * and notify the native layer about potential connectivity issues.
     */
    private void injectApiErrorInterceptor(WebView webView) {
        if (!isNetworkDetectionEnabled()) return;
        try {
            // The window flag keeps the hooks from being installed twice when this runs again on
            // the same page. The NativeShell calls are guarded so the page still works when the
            // plugin is absent. Errors are rethrown, so the page still sees every failed request.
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
            // The result is not needed, so no callback is passed.
            webView.evaluateJavascript(js, null);
        } catch (Exception ignored) {}
    }

    private void hideSplashOnce() {
        pageLoaded = true;
        tryHideSplashOverlay();
    }

    private void wireNetworkCallback() {
        if (!isNetworkDetectionEnabled()) return;
        try {
            ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) return;
            // The callback is kept in a field so that onDestroy can unregister it.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Network callbacks arrive off the main thread. The reset is posted so the
                    // counter is only written on the main thread.
                    new Handler(Looper.getMainLooper())
                        .post(() -> consecutiveErrorCount = 0);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                }
            };
            NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
            cm.registerNetworkCallback(request, networkCallback);
        } catch (Exception ignored) {}
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cookies are written to disk before the app may be killed in the background, so the
        // session survives.
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        try {
            Bridge bridge = getBridge();
            if (bridge != null && bridge.getWebView() != null) {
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
    }

    // ── Permissions & file chooser results ───────────────────────────────
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for a WebView permission are handled only while a request is pending. Both
        // fields are cleared afterwards so a request is answered only once.
        if (requestCode == PERMISSION_REQUEST_ID && pendingPermissionRequest != null) {
            boolean allGranted = true;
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
            try {
                boolean granted = false;
                // The token is fetched if any result was granted.
                for (int r : grantResults) if (r == PackageManager.PERMISSION_GRANTED) granted = true;
                if (granted) {
                    new Handler(Looper.getMainLooper())
                        .postDelayed(this::fetchAndBroadcastFcmToken, 500);
                }
                // The flag is recorded whether the user granted or denied.
                getSharedPreferences("pasazh_shell", MODE_PRIVATE)
                    .edit().putBoolean("notif_perm_asked", true).apply();
            } catch (Exception ignored) {}
        }
    }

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single pick comes back as the data string, and a multiple pick as ClipData. A
        // cancelled or empty result passes null. The WebView expects every chooser callback to be
        // answered, and the field is cleared so no answer is sent twice.
        if (requestCode == FILE_CHOOSER_REQUEST && fileChooserCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    results = new Uri[]{ Uri.parse(dataString) };
                } else if (data.getClipData() != null) {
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
        // Each start gets a new id. Receivers and timeouts capture it, so ones left over from an
        // earlier start do nothing once the id has moved on.
        currentOtpRequestId += 1;
        final long requestId = currentOtpRequestId;
        // The old timeout and receiver are cleared before the new receiver is registered, so at
        // most one receiver is ever registered.
        if (otpTimeoutRunnable != null) { otpHandler.removeCallbacks(otpTimeoutRunnable); }
        stopOtpRetrieverInternal();
        smsRetrieverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
                Bundle extras = intent.getExtras();
                if (extras == null) return;
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null) return;
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // A message arriving for an earlier start is dropped, so only the newest
                    // request can fill the page.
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
            // From Android 13 a runtime receiver must state whether it is exported. It is exported
            // because Play services sends the broadcast, and SEND_PERMISSION limits who may send
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsRetrieverReceiver, filter,
                    SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(smsRetrieverReceiver, filter,
                    SmsRetriever.SEND_PERMISSION, null);
            }
            isSmsRetrieverRegistered = true;
        } catch (Exception ignored) { isSmsRetrieverRegistered = false; return; }
        try {
            SmsRetriever.getClient(this).startSmsRetriever()
                .addOnSuccessListener(aVoid -> {
                    // The timeout is scheduled only after the retriever has started. 5 * 60 * 1000
                    // = 300000 ms, which is five minutes.
                    otpTimeoutRunnable = () -> {
                        if (requestId == currentOtpRequestId) { stopOtpRetrieverInternal(); }
                    };
                    otpHandler.postDelayed(otpTimeoutRunnable, 5 * 60 * 1000L);
                })
                .addOnFailureListener(e -> stopOtpRetrieverInternal());
        } catch (Exception ignored) { stopOtpRetrieverInternal(); }
    }

    private void stopOtpRetrieverInternal() {
        // The flag makes sure a receiver is unregistered at most once, even when both the timeout
        // and the receiver call this method.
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
        // Bumping the id turns any pending receiver callback or late success listener from the
        // previous start into a no-op.
        currentOtpRequestId += 1;
        if (otpTimeoutRunnable != null) {
            otpHandler.removeCallbacks(otpTimeoutRunnable);
            otpTimeoutRunnable = null;
        }
        stopOtpRetrieverInternal();
    }

    private String extractOtp(String message) {
        if (message == null) return null;
        try {
            // The last standalone 4-digit group wins. Only when there is none does the last 4 to 8
            // digit group win. For "code 583912", the 4-digit pattern finds nothing inside 583912,
            // so the result is "583912". For "1234 then 5678", the result is "5678".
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
        // Only digits are kept. An input with no digits at all is ignored.
        String clean = otp.replaceAll("[^0-9]", "").trim();
        if (clean.isEmpty()) return;
        // The code is embedded in a single-quoted JavaScript string literal below.
        String safe = clean.replace("\\", "\\\\").replace("'", "\\'");
        Bridge bridge = getBridge();
        WebView webView = bridge != null ? bridge.getWebView() : null;
        if (webView == null) return;
        // The native value setter is used so that frameworks which track input values see the
        // change. Input and change events bubble so listeners on parent elements react too.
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
        // evaluateJavascript has to run on the WebView's thread, so the call is posted to it.
        try { webView.post(() -> { try { webView.evaluateJavascript(js, null); } catch (Exception ignored) {} }); } catch (Exception ignored) {}
    }

    public String getOtpAppHash() {
        try { return new AppSignatureHelper(this).getAppSignature(); } catch (Exception e) { return null; }
    }

    /**
     * Starts OTP auto-fill automatically when the URL may belong to a sign-in
     * flow and the page shows a one-time-code input or at least four
     * single-character input boxes.
     */
    private void autoStartOtpIfNeeded(String url) {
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
        // The 800 ms delay gives the page time to render before the DOM is probed for OTP inputs.
        otpHandler.postDelayed(() -> {
            Bridge bridge = getBridge();
            WebView wv = bridge != null ? bridge.getWebView() : null;
            if (wv == null) return;
            try {
                String checkJs =
                    "(function(){var h=document.querySelector('input[autocomplete=\"one-time-code\"]');" +
                    "var b=document.querySelectorAll('input[maxlength=\"1\"]');" +
                    "return !!(h|| (b&&b.length>=4));})();";
                // The result comes back JSON-encoded, so a JavaScript true arrives as the string
                // "true".
                wv.evaluateJavascript(checkJs, resultValue -> {
                    // This skips starting again while a receiver from an earlier start is still
                    // registered.
                    if ("true".equals(resultValue) && !isSmsRetrieverRegistered) {
                        startOtpRetriever();
                    }
                });
            } catch (Exception e) {
                // If the probe cannot run, the retriever is started anyway.
                if (!isSmsRetrieverRegistered) startOtpRetriever();
            }
        }, 800);
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────
    @Override
    public void onDestroy() {
        // The static field is cleared only if it still points here, because a newer instance may
        // already have replaced it.
        if (currentInstance == this) {
            currentInstance = null;
        }
        try { CookieManager.getInstance().flush(); } catch (Exception ignored) {}
        try {
            if (networkCallback != null) {
                ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (cm != null) cm.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {}
        // The OTP receiver and timeout are released before the activity goes away.
        try { stopOtpRetriever(); } catch (Exception ignored) {}
        super.onDestroy();
    }

    private Uri appendDeviceInfoParams(Uri uri) {
        return uri;
    }

    private String appendDeviceInfoParams(String url) {
        return url;
    }
}
