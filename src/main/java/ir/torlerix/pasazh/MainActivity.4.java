package ir.torlerix.pasazh;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;
import org.json.JSONObject;

public class MainActivity extends BridgeActivity {

    private String pendingPushUrl = null;

    private void handlePasazhScheme(WebView webView, String host, Uri uri) {
        if (host == null) host = "";

        String targetUrl;
        if (host.equals("open_main_page") || host.isEmpty()) {
            targetUrl = getAppUrl();
        } else if (host.contains("pay-factor")) {
            targetUrl = getAppUrl() + "/user/orders";
        } else if (host.contains("pay-ladder") || host.contains("ladder")) {
            String sellerUrl = getSellerUrl();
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
            String separator = targetUrl.contains("?") ? "&" : "?";
            targetUrl = targetUrl + separator + query;
        }

        webView.loadUrl(appendDeviceInfoParams(targetUrl));
    }

    private void showPasazhResultDialog(WebView webView, boolean success, String deepLinkHost, String safeRedirectUrl) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                LayoutInflater inflater = getLayoutInflater();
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
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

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
            targetHost = (path != null && path.startsWith("/shop"))
                    ? getSellerHost() : getAppHost();
        } else {
            targetHost = host;
        }

        String scheme = uri.getScheme() != null ? uri.getScheme() : "https";
        String targetUrl = scheme + "://" + targetHost + (path != null ? path : "");

        if (query != null && !query.isEmpty()) {
            targetUrl += "?" + query;
        }

        String fragment = uri.getFragment();
        if (fragment != null && !fragment.isEmpty()) {
            targetUrl += "#" + fragment;
        }

        webView.loadUrl(appendDeviceInfoParams(targetUrl));
    }

    // ============================================================
    // Notification Channels
    // ============================================================

    private void ensureNotificationChannels() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (manager == null) return;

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

                if (manager.getNotificationChannel("pasazh_noti") == null) {
                    NotificationChannel channel = new NotificationChannel(
                            "pasazh_noti", "pasazh_notifications", NotificationManager.IMPORTANCE_HIGH);
                    channel.setDescription("Pasazh Notification");
                    channel.enableVibration(true);
                    channel.enableLights(true);
                    channel.setLightColor(Color.parseColor("#00297c"));
                    channel.setShowBadge(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    manager.createNotificationChannel(channel);
                }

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
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;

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

        pendingPushUrl = null;

        try {
            intent.removeExtra("google.message_id");
        } catch (Exception ignored) {}
    }

    /**
     * Dynamic action mapping
     */
    private String resolveActionToUrl(Bundle extras) {
        try {
            // Extract values from bundle or payload JSON
            String payloadStr = extras.getString("pasazh_payload");
            org.json.JSONObject payloadObj = null;
            if (payloadStr != null && payloadStr.trim().startsWith("{")) {
                try {
                    payloadObj = new org.json.JSONObject(payloadStr);
                } catch (Exception ignored) {}
            }

            String action = getPushString(extras, payloadObj, "action", null);
            if (action == null || action.isEmpty()) return null;
            action = action.toLowerCase().trim();

            // Fetch optional attributes
            String url = getPushString(extras, payloadObj, "url", null);
            if (url != null && !url.isEmpty() && !url.equals("-1")) return url;

            String shopId = getPushString(extras, payloadObj, "shopId", "-1");
            String productId = getPushString(extras, payloadObj, "productId", "-1");
            String chatId = getPushString(extras, payloadObj, "chatId", "-1");
            String feedPostId = getPushString(extras, payloadObj, "feedPostId", "-1");
            String appProductFilterId = getPushString(extras, payloadObj, "appProductFilterId", "-1");
            String target = getPushString(extras, payloadObj, "target", null);
            if (target != null && !target.isEmpty() && !target.equals("-1")) return target;

            String buyerDomain = getAppUrl();
            String sellerDomain = getSellerUrl();
            if (buyerDomain == null) buyerDomain = "https://app.shop.example";
            if (sellerDomain == null) sellerDomain = buyerDomain;

            switch (action) {
                case "none":
                case "unknown":
                    return null;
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

    private String getPushString(Bundle extras, org.json.JSONObject root, String key, String defaultValue) {
        try {
            String val = extras.getString(key);
            if (val != null && !val.isEmpty() && !val.equals("-1") && !val.equals("null")) return val;
            
            Object objVal = extras.get(key);
            if (objVal != null) {
                String s = String.valueOf(objVal);
                if (!s.isEmpty() && !s.equals("-1") && !s.equals("null")) return s;
            }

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

        if (link.startsWith("pasazh://")) return link;
        if (link.startsWith("https://") || link.startsWith("http://")) return link;
        if (link.startsWith("//")) return "https:" + link;

        if (link.startsWith("/")) {
            String base = getAppUrl();
            if (link.startsWith("/shop") && getSellerUrl() != null) {
                base = getSellerUrl();
            }
            if (base == null) base = "https://" + getAppHost();
            return base + link;
        }

        if (link.contains(".")) return "https://" + link;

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
        pendingPushUrl = null;

        Bridge bridge = getBridge();
        WebView webView = bridge != null ? bridge.getWebView() : null;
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
}
