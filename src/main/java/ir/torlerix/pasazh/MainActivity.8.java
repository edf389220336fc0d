package ir.torlerix.pasazh;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  private boolean isOfflinePageShowing = false;
  /**
   * Only one error dialog is tracked. Both dialog methods return early while it is showing.
   */
  private AlertDialog currentErrorDialog = null;

  private boolean pageLoaded = false;
  private String lastFailingUrl = null;
  private int consecutiveErrorCount = 0; // retry counter for main-frame failures

  /**
   * Central error handling for main-frame failures.
   * While the network is available, the failing URL is retried briefly before giving up;
   * when offline, the offline page is shown.
   */
  private void handleMainFrameError(WebView webView, String failingUrl) {
    if (!isNetworkDetectionEnabled()) return;
    // A null URL becomes the app URL so the stored target and the retries always have something to
    // load.
    if (failingUrl == null) failingUrl = getAppUrl();

    // The failing URL is stored before any branch decides what to do. This lets a later offline
    // page return to it even when the WebView's URL is not remote.
    try {
      webView.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE).edit()
        .putString("offlineTarget", failingUrl)
        .apply();
    } catch (Exception ignored) {}

    String currentUrl = webView.getUrl();

    // Cross-subdomain navigation
    if (isCrossSubdomainNavigation(currentUrl, failingUrl)) {
      // If network is available, retry shortly to account for transient DNS/TLS races.
      if (isNetworkAvailable()) {
        // While online, a cross-subdomain failure gets at most two delayed retries of the same
        // URL. Each retry is a failure counted here.
        if (consecutiveErrorCount < 2) {
          consecutiveErrorCount++;
          lastFailingUrl = failingUrl;
          final String retryUrl = failingUrl;
          // Network is checked again after the 800 ms delay. If it was lost meanwhile, the offline
          // page replaces the retry.
          new Handler(Looper.getMainLooper()).postDelayed(() -> {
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
          // The third failure shows no dialog and no offline page. Clearing the counter means the
          // next failure starts a fresh round of two retries.
          return;
        }
      } else {
        // network not available: show offline page (after a tiny guard)
        if (consecutiveErrorCount == 0) {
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
        showApiErrorDialog("\u067e\u0627\u0631\u0627\u0645\u062a\u0631\u0647\u0627\u06cc \u062c\u0633\u062a\u062c\u0648 \u0628\u0647\u200c\u0631\u0648\u0632 \u0646\u0634\u062f. \u0627\u062a\u0635\u0627\u0644 \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f.", failingUrl);
      }
      return;
    }

    // Different path or other main-frame failures
    if (!isNetworkAvailable()) {
      // Offline
      dismissErrorDialog();
      showOfflinePage(webView);
      return;
    } else {
      // If network is available, give one quick retry to handle transient network-level navigations
      if (consecutiveErrorCount == 0) {
        consecutiveErrorCount = 1;
        lastFailingUrl = failingUrl;
        final String retryUrl = failingUrl;
        // The counter goes back to 0 as soon as the reload is issued, not when it succeeds.
        // loadUrl returns before the page loads, so a failure of this reload arrives with a count
        // of 0 and is treated as a first failure again.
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

  public void showApiErrorDialog(final String message, final String updateFailingUrl) {
    if (!isNetworkDetectionEnabled()) return;
    if (isFinishing() || isDestroyed()) return;
    if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;

    try {
      WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
      String currentUrl = (w != null) ? w.getUrl() : null;
      // If the bridge or WebView lookup throws, the check is skipped and the dialog is still
      // shown.
      if (isCrossSubdomainNavigation(currentUrl, updateFailingUrl) && isNetworkAvailable()) {
        return; // suppress api dialog if we think it's a cross-subdomain navigation failing but network OK
      }
    } catch (Exception ignored) {}

    // The guards are repeated inside the posted task because the activity or dialog state can
    // change before it runs. Posting runs the UI work on the main thread whatever thread calls
    // this.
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
        // Retry here only closes the dialog and reloads nothing, unlike the page-load dialog.
        btnPrimary.setOnClickListener(v -> { dialog.dismiss(); currentErrorDialog = null; });
        btnSecondary.setOnClickListener(v -> { dialog.dismiss(); currentErrorDialog = null; try { startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)); } catch (Exception e) { } });
        dialog.setOnDismissListener(d -> currentErrorDialog = null);
        currentErrorDialog = dialog;
        dialog.show();
      } catch (Exception ignored) {}
    });
  }

  private void showNetworkErrorDialog(final WebView webView, final String failedUrl) {
    if (!isNetworkDetectionEnabled()) return;
    if (isFinishing() || isDestroyed()) return;
    if (currentErrorDialog != null && currentErrorDialog.isShowing()) return;

    // Make sure the splash is hidden before showing the dialog
    forceHideSplashOverlay();
    hideSplashRetry();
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
        // Back and outside taps do not close this dialog. Only Retry or a long press on Settings
        // dismisses it.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // ---- Buttons ----

        // Retry
        btnPrimary.setOnClickListener(v -> {
          dialog.dismiss();
          currentErrorDialog = null;
          try {
            webView.loadUrl(failedUrl);
          } catch (Exception ignored) { }
        });

        // Settings
        btnSecondary.setOnClickListener(v -> {
          // The dialog stays open, so it is still shown when the user returns from system
          // settings.
          try {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
          } catch (Exception ignored) { }
        });

        // Long press on settings: close the dialog and show the offline page
        btnSecondary.setOnLongClickListener(v -> {
          dialog.dismiss();
          currentErrorDialog = null;
          showOfflinePage(webView);
          return true;
        });

        // Clears the slot only if this dialog still holds it, so a late dismissal cannot drop a
        // newer dialog's reference.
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
      currentErrorDialog = null;
    } catch (Exception ignored) {}
  }

  public void showOfflinePageFromJs(final String target) {
    if (!isNetworkDetectionEnabled()) return;
    new Handler(Looper.getMainLooper()).post(() -> {
      WebView w = (getBridge() != null) ? getBridge().getWebView() : null;
      if (w == null) return;
      String resolved = target;
      if (resolved == null || resolved.isEmpty()) {
        resolved = w.getUrl();
      }
      // An empty target falls back to the current URL. A non-remote one falls back to the stored
      // target, then to the app URL.
      if (resolved == null || !isRemoteUrl(resolved)) {
        SharedPreferences prefs = w.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
        resolved = prefs.getString("offlineTarget", getAppUrl());
      }
      // Cleared so the guard in showOfflinePage does not drop a request from JS while the offline
      // page is already marked as showing.
      isOfflinePageShowing = false;
      try {
        SharedPreferences prefs = w.getContext().getSharedPreferences("pasazh_shell", MODE_PRIVATE);
        // This stored value only takes effect if the WebView's current URL is not remote when
        // showOfflinePage runs.
        prefs.edit().putString("offlineTarget", resolved).apply();
      } catch (Exception ignored) {}
      showOfflinePage(w);
    });
  }

  private void showOfflinePage(WebView webView) {
    if (!isNetworkDetectionEnabled()) return;
    if (webView == null) return;
    if (isFinishing() || isDestroyed()) return;
    if (isOfflinePageShowing) return;

    try {
      if (webView.getContext() == null) return;
    } catch (Exception e) {
      return;
    }

    // Set before posting, so calls made before the task runs are dropped by the check above.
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
          // A remote current URL always wins over the stored target and overwrites it. The stored
          // target, or the app URL when none is stored, is used only when the WebView is on a
          // non-remote page such as offline.html itself.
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
            // A failed load is tried once more on a later turn of the main loop.
            new Handler(Looper.getMainLooper()).post(() -> {
              try { webView.loadUrl(offlineUrl); } catch (Exception ignored) {}
            });
          }
        } catch (Exception e) {
          try {
            // The last fallback opens the offline page without a target.
            webView.loadUrl("file:///android_asset/public/offline.html");
          } catch (Exception ex) {}
        }

      } catch (Exception e) { }
    });
  }

  private void injectShareInterceptor(WebView webView) {
    try {
      // The guard flag makes repeated injection a no-op. The original share and canShare are bound
      // before being replaced, so the fallbacks call the browser's versions and not these
      // wrappers. canShare answers true for any data with a url, text or title, and also answers
      // true when no original exists or it throws. share prefers the Capacitor Share plugin, then
      // the native one, and rejects with AbortError when neither is there.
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
      webView.evaluateJavascript(js, null);
    } catch (Exception ignored) {}
  }

}
