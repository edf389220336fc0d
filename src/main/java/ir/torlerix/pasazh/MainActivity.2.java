package ir.torlerix.pasazh;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;
import org.json.JSONObject;

public class MainActivity extends BridgeActivity {
    private String dynamicAppUrl = null;
    private String dynamicSellerUrl = null;
    private String dynamicAppHost = null;
    private String dynamicSellerHost = null;
    private String dynamicBaseDomain = null;

    /**
     * اخذ کانفیگ از ریموت و ذخیرهٔ مقادیر در SharedPreferences.
     */
    private void fetchRemoteConfig() {
        String requestUrl = "https://config-service.example/api/v4/configs";
        if (requestUrl.trim().isEmpty()) return;

        // ✅ اضافه کردن names[] به URL اگر وجود ندارند
        if (!requestUrl.contains("names[]") && !requestUrl.contains("names%5B%5D") && !requestUrl.contains("name[]")) {
            String joiner = requestUrl.contains("?") ? "&" : "?";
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
            for (String name : configNames) {
                urlBuilder.append(joiner).append("names[]=").append(name);
                joiner = "&"; // بعد از اولین پارامتر، همیشه &
            }
            requestUrl = urlBuilder.toString();
        }

        String finalRequestUrl = requestUrl;
        new Thread(() -> {
            try {
                URL url = new URL(finalRequestUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Accept", "application/json");

                int rc = conn.getResponseCode();
                if (rc != 200) {
                    return;
                }

                InputStream is = conn.getInputStream();
                Scanner s = new Scanner(is).useDelimiter("\\A");
                String body = s.hasNext() ? s.next() : "";
                s.close();
                is.close();

                if (body == null || body.isEmpty()) {
                    return;
                }

                JSONObject json = new JSONObject(body);

                // Support both shapes: {"content": {"data": { ... }}} OR {"data": { ... }}
                JSONObject contentObj = null;

                if (json.has("content") && json.optJSONObject("content") != null) {
                    contentObj = json.optJSONObject("content").optJSONObject("data");
                }
                if (contentObj == null) {
                    contentObj = json.optJSONObject("data");
                }

                // 🔍 دریافت مستقیم app.webUrl و app.sellerUrl از JSON

                String webUrl = null;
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
                    baseDomain = parts.length >= 2
                        ? parts[parts.length - 2] + "." + parts[parts.length - 1]
                        : appHost;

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
                                    currentUrl != null && currentUrl.contains("app.storefront.example") &&
                                    !expectedUrl.contains("app.storefront.example") && !currentUrl.equals(expectedUrl)) {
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

}
