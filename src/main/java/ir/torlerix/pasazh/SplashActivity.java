/*
 * Runs the app's launch screen. It applies the theme and a full-screen window, shows the installed
 * version, and fetches remote configuration. From that configuration it decides whether to block
 * on an update prompt, show a start message, finish, or wait for the splash animation and then
 * route onward. Routing happens in the static routeLaunchIntent, which reads the launching
 * Intent's notification extras and data URI and turns them into either a MainActivity launch
 * carrying marker extras or a server request handed to a callback built with this activity.
 * Separately, onCreate registers the push token with the server once, when no earlier registration
 * has been recorded.
 */
package ir.torlerix.pasazh;

import DataModels.Config;
import DataModels.User;

import Views.PasazhTextView;

import listeners.DialogButtonListener;
import listeners.OnboardingPageChangeListener;
import listeners.StartMessageListener;
import listeners.UpdateDialogListener;

import utils.ToastUtils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import sharing.ShareLinkCallback;

import java.util.Timer;
import java.util.TimerTask;

import deeplinks.ProductLinkCallback;
import deeplinks.VitrinoCallback;
import deeplinks.ProductDeepLinkCallback;
import deeplinks.PecCallback;
import deeplinks.ProductSlugCallback;
import deeplinks.ProductIdCallback;

import feedrequests.FeedPostRequest;
import api.ApiCallback;
import services.FcmTokenManager;
import helpers.PreferenceStore;
import configrequests.ConfigRequest;
import clientrequests.FcmTokenRequest;
import clientrequests.ProductSlugRequest;
import sharerequests.ShareRequest;
import tokenrequests.AccessTokenRequest;
import productrequests.ProductRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.SharedPrefs;
import utils.ThemeHelper;

import dialogs.AlertDialog;
import dialogs.ConfirmDialog;

import auth.TokenListener;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Both context and activity point at this same instance once onCreate has run.
     * routeLaunchIntent reaches the Context only through section.context, so it must not be called
     * before onCreate assigns this field.
     */
    public SplashActivity context;
    public SplashActivity activity;
    public PasazhTextView versionView;
    /**
     * The launch timer polls this view and leaves the splash screen only after the animation has
     * stopped playing.
     */
    public LottieAnimationView splashAnimation;
    /**
     * Read from preferences just before the launch timer starts. A null value sends the user to
     * NewOnBoardingActivity instead of routing the launch intent.
     */
    public String firstStartIntroSlider;

    public static final int defaultCode = 0;

    /**
     * Turns the Intent that started section into the next screen. Notification taps are handled
     * first. A notification whose extras match none of the listed keys, or any launch without the
     * notification marker, falls through to the data URI checks. The share-tracking block runs on
     * its own, apart from the URI chain after it, so a share link is both reported and routed as a
     * product or vitrino link. With no URI, or with one that no branch recognises, MainActivity
     * opens with no extras.
     */
    public static void routeLaunchIntent(SplashActivity section) {
        // Shared by all the shop branches. Each one reads it with -1 as the default, so a missing
        // shop_uid is forwarded as -1.
        int uid;
        Intent intent = section.getIntent();
        Uri _uri = intent.getData();
        // Only the presence of this extra matters; its value is never read.
        if (intent.hasExtra("is_notification")) {
            if (section.getIntent().hasExtra("notify_id")) {
                int notifyId = section.getIntent().getIntExtra("notify_id", -1);
                // -1 is the default used when the id cannot be read, so a notification is
                // cancelled only when a real id came with the tap.
                if (notifyId != -1) {
                    NotificationManager notificationManager =
                            (NotificationManager) section.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notifyId);
                }
            }
            // Collects the notification's fields for one analytics event. Each extra is read in
            // its own try block, so a failure reading one leaves the others in the bundle.
            Bundle bundle = new Bundle();
            try {
                if (intent.hasExtra("noti_key")) {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, intent.getStringExtra("noti_key"));
                }
            } catch (Exception e) {
            }
            try {
                if (intent.hasExtra("title")) {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY3, intent.getStringExtra("title"));
                }
            } catch (Exception e) {
            }
            try {
                if (intent.hasExtra("action")) {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, intent.getStringExtra("action"));
                }
            } catch (Exception e) {
            }
            try {
                if (intent.hasExtra("new_type")) {
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, intent.getStringExtra("new_type"));
                }
            } catch (Exception e) {
            }
            // Logged before dispatch, so every notification tap is counted, including taps that
            // fall through to URI handling.
            FirebaseAnalytics.getInstance(section.context).logEvent("notification_clicked", bundle);

            // The first key found wins, so the order of this chain matters when a notification
            // carries several keys. For example, extras holding both cart and shop open only the
            // cart. Every branch returns, which skips the URI handling below.
            if (intent.hasExtra("none")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("single_feed_post")) {
                // A missing feed_post_id is forwarded as -1 rather than rejected. The receiving
                // screen gets exactly this value.
                int fuid = intent.getIntExtra("feed_post_id", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("feed_post_id", fuid);
                _intent.putExtra("single_feed_post", "single_feed_post");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("feed_activities")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("feed_activities", "feed_activities");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("cart")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("cart", "cart");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop")) {
                // Unlike the admin branches below, this one sends only the plain shop marker.
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop", "shop");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_sales_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_sales_page", "shop_as_admin_sales_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_statistics_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_statistics_page", "shop_as_admin_statistics_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_customer_club_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_customer_club_page", "shop_as_admin_customer_club_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_comments_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_comments_page", "shop_as_admin_comments_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_shop_score_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_shop_score_page", "shop_as_admin_shop_score_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_transmission_price_settings")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_transmission_price_settings", "shop_as_admin_transmission_price_settings");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_discount_codes")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_discount_codes", "shop_as_admin_discount_codes");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_size_guides_manage_page")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_size_guides_manage_page", "shop_as_admin_size_guides_manage_page");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("shop_as_admin_instagram")) {
                uid = intent.getIntExtra("shop_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("shop_as_admin", "shop_as_admin");
                _intent.putExtra("shop_as_admin_instagram", "shop_as_admin_instagram");
                _intent.putExtra("shop_uid", uid);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("vitrino")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("vitrino", "vitrino");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("inbox")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("inbox", "inbox");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("chat")) {
                // The chat id uses its own local variable with -1 as the default, separate from
                // the shop uid.
                int uid2 = intent.getIntExtra("chat_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("chat", "chat");
                _intent.putExtra("chat_uid", uid2);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("my_discount_codes")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("my_discount_codes", "my_discount_codes");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("pasazh_club")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("pasazh_club", "pasazh_club");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("external_web")) {
                // The url extra is passed on unchanged and is null when absent. The external_web
                // and internal_web branches differ only in the marker they set.
                String webUrl = intent.getStringExtra("url");
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("external_web", "external_web");
                _intent.putExtra("url", webUrl);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("internal_web")) {
                String webUrl = intent.getStringExtra("url");
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("internal_web", "internal_web");
                _intent.putExtra("url", webUrl);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("profile")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("profile", "profile");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("profile_comments_page")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("profile_comments_page", "profile_comments_page");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("profile_buy_history_page")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("profile_buy_history_page", "profile_buy_history_page");
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("product")) {
                // A missing product_uid is forwarded as -1.
                int uid2 = intent.getIntExtra("product_uid", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("product", "product");
                _intent.putExtra("product_uid", uid2);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("product_picker")) {
                // A missing product_filter_id is forwarded as -1.
                int uid2 = intent.getIntExtra("product_filter_id", -1);
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("product_picker", "product_picker");
                _intent.putExtra("product_filter_id", uid2);
                section.startActivity(_intent);
                return;
            } else if (intent.hasExtra("pasazh_blog")) {
                Intent _intent = new Intent(section.context, MainActivity.class);
                _intent.putExtra("pasazh_blog", "pasazh_blog");
                section.startActivity(_intent);
                return;
            }
        }
        // Reports opens of https share links that contain a sid parameter. This block is not part
        // of the else-if chain below, so the same URI is still routed afterwards.
        if (_uri != null && _uri.toString().startsWith("https://shop.example/") && _uri.toString().contains("sid=")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("open_app_with_new_share_link", null);

            // Everything after the first sid= is the tail. For a link ending in sid=1234567890,
            // the tail is 1234567890 and the share id becomes 123456. A tail shorter than six
            // characters is used whole, and an empty tail gives an empty share id.
            String[] sidParts = _uri.toString().split("sid=");
            String sidTail = sidParts.length > 1 ? sidParts[1] : "";
            String stringJobId = sidTail.substring(0, Math.min(6, sidTail.length()));
            String productName = "";
            // For product links, the display code is up to eight characters after EP- in the last
            // path segment that starts with EP-. For example, EP-AB12CD34xyz gives AB12CD34.
            if (_uri.toString().startsWith("https://shop.example/product")) {
                String[] links = _uri.toString().split("/");
                for (String pk : links) {
                    if (pk.startsWith("EP-")) {
                        productName = pk.substring(3, Math.min(11, pk.length()));
                    }
                }
            }
            ShareRequest shareRequest = new ShareRequest(section.context, 1);
            shareRequest.addParam("share_id", stringJobId);
            // The display_code parameter is sent only when a product segment was found; otherwise
            // the request carries just the share id.
            if (productName.length() > 0) {
                shareRequest.addParam("display_code", productName);
            }
            // The result is not awaited. Navigation is still decided by the chain that follows.
            shareRequest.execute(new ShareLinkCallback());
        }

        // Every path segment starting with EP- issues its own product request, taking everything
        // after the first three characters. For example, .../product/EP-AB12 requests display code
        // AB12. If no segment matches, no request is sent and nothing is started here.
        if (_uri != null && _uri.toString().startsWith("https://shop.example/product")) {
            String[] links = _uri.toString().split("/");
            String productId;
            for (String pk : links) {
                if (pk.startsWith("EP-")) {
                    productId = pk.substring(3);
                    // get product
                    ProductRequest productRequest = new ProductRequest(section.context, 1);
                    productRequest.addParam("display_code", productId);
                    productRequest.execute(new ProductLinkCallback(section));
                }
            }
        } else if (_uri != null && _uri.toString().startsWith("https://shop.example/vitrino")) {
            // After splitting on slashes, index 4 is the segment after vitrino. The pieces are the
            // scheme, an empty string, the host, vitrino, then the id.
            String[] links = _uri.toString().split("/");

            try {
                FeedPostRequest feedPostRequest = new FeedPostRequest(section.context, 1);
                feedPostRequest.addParam("feed_post_unique_id",
                        String.valueOf(links[4])
                );
                feedPostRequest.execute(new VitrinoCallback(section));
            } catch (Exception e) {
                // A vitrino link with no id segment makes links[4] throw, and the user lands on
                // MainActivity instead.
                Intent _intent = new Intent(section.context, MainActivity.class);
                section.startActivity(_intent);
            }
        } else if (_uri != null && _uri.toString().startsWith("pasazh://shop.example/product")) {
            // Parsed the same way as the https product links, but answered by
            // ProductDeepLinkCallback.
            String[] links = _uri.toString().split("/");
            String productId;
            for (String pk : links) {
                if (pk.startsWith("EP-")) {
                    productId = pk.substring(3);
                    // get product
                    ProductRequest productRequest = new ProductRequest(section.context, 1);
                    productRequest.addParam("display_code", productId);
                    productRequest.execute(new ProductDeepLinkCallback(section));
                }
            }
        } else if (_uri != null && _uri.toString().startsWith("https://shop.example/pec")) {
            String accessToken = "";
            // String.split drops trailing empty strings, so a trailing slash still yields the last
            // non-empty segment. For example, .../pec/abc/ gives abc. A bare .../pec link sends
            // pec itself as the token.
            String[] links = _uri.toString().split("/");
            // the access token is the last path segment
            for (String tk : links) {
                accessToken = tk;
            }

            AccessTokenRequest accessTokenRequest = new AccessTokenRequest(section.context, 0);

            accessTokenRequest.addParam("access_token",
                    accessToken + ""
            );

            accessTokenRequest.execute(new PecCallback(section));
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-charge-wallet-success")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("wallet_payment_ok", null);

            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("deep-link-charge-wallet-success", "deep-link-charge-wallet-success");
            // Result branches start MainActivity and finish the splash, so it leaves the back
            // stack. Each marker extra repeats the URI text exactly, so the receiver must check
            // that same spelling.
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link_charge-wallet-fail")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("wallet_payment_failed", null);

            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("deep-link_charge-wallet-fail", "deep-link_charge-wallet-fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-ladder-success")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("ladder_payment_ok", null);

            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("deep-link-pay-ladder-success", "deep-link-pay-ladder-success");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-ladder-fail")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("ladder_payment_failed", null);

            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("deep-link-pay-ladder-fail", "deep-link-pay-ladder-fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-factor-success")) {
            // finish only schedules destruction, so section.context is still usable for the
            // analytics call made after it.
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("deep-link-pay-factor-success", "deep-link-pay-factor-success");
            section.context.startActivity(_intent);
            section.finish();
            FirebaseAnalytics.getInstance(section.context).logEvent("pay_for_buy_performed", null);

            // An additional event is tracked with the Adjust SDK, for this result alone.
            com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("YOUR_EVENT_TOKEN"));
        } else if (_uri != null && _uri.toString().equals("pasazh://pay-shop-trust-value-success")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("pay-shop-trust-value-success", "pay-shop-trust-value-success");
            section.context.startActivity(_intent);
            section.finish();
            FirebaseAnalytics.getInstance(section.context).logEvent("trust_value_paid", null);
        } else if (_uri != null && _uri.toString().equals("pasazh://pay-shop-trust-value-fail")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.putExtra("pay-shop-trust-value-fail", "pay-shop-trust-value-fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-factor-fail")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK replaces the whole existing task with
            // MainActivity. Branches without these flags leave earlier activities in place beneath
            // it.
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("deep-link-pay-factor-fail", "deep-link-pay-factor-fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-ads-success")) {
            FirebaseAnalytics.getInstance(section.context).logEvent("ads_paid", null);

            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("deep-link-pay-ads-success", "deep-link-pay-ads-success");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://deep-link-pay-ads-fail")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("deep-link-pay-ads-fail", "deep-link-pay-ads-fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://join_to_plist_price_success")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("join_to_plist_price_success", "join_to_plist_price_success");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://join_to_plist_price_fail")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("join_to_plist_price_fail", "join_to_plist_price_fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://buy_plist_plan_success")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("buy_plist_plan_success", "buy_plist_plan_success");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://buy_plist_plan_fail")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            _intent.putExtra("buy_plist_plan_fail", "buy_plist_plan_fail");
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().equals("pasazh://open_main_page")) {
            Intent _intent = new Intent(section.context, MainActivity.class);
            section.context.startActivity(_intent);
            section.finish();
        } else if (_uri != null && _uri.toString().startsWith("pasazh://")) {
            String[] links = _uri.toString().split("/");
            if (links.length == 3) {
                String productName = links[2];
                ProductSlugRequest productSlugRequest = new ProductSlugRequest(section.context, 2);
                productSlugRequest.setSlug(productName);
                productSlugRequest.execute(new ProductSlugCallback(section));
            } else {
                try {
                    int productId = Integer.parseInt(links[3]);
                    ProductRequest productRequest = new ProductRequest(section.context, 1);
                    productRequest.addIntParam(productId);
                    productRequest.execute(new ProductIdCallback(section));
                } catch (Exception e) {
                    // Unlike the result branches, this path and the default branch below start
                    // MainActivity without finishing the splash.
                    ToastUtils.showToast(section.context, section.getString(R.string.notFoundProduct));
                    Intent _intent = new Intent(section.context, MainActivity.class);
                    section.startActivity(_intent);
                }
            }
        } else {
            Intent _intent = new Intent(section.context, MainActivity.class);
            section.startActivity(_intent);
        }
    }

    /**
     * The setup order matters here. The theme and window features are applied before
     * super.onCreate and setContentView. The exit check comes before any network work. Navigation
     * waits for the config response.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for it to apply to this window.
        ThemeHelper.applyTheme(this);
        // Android only accepts requestWindowFeature before content is set, so this call must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // Both fields must be assigned before the config request below, because its callbacks read
        // them.
        context = this;
        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        splashAnimation = findViewById(R.id.lavLogo);
        ImageView logo = findViewById(R.id.ivLogo);

        ThemeHelper.setStatusBarColor(context, getWindow(), R.color.colorSplash);

        // The default is written only when the key is absent, so an existing choice is never
        // overwritten.
        if (SharedPrefs.get(context, "dark_mode_key") == null) {
            SharedPrefs.put(context, "dark_mode_key", "dark_mode_default");
        }

        // An exit extra closes the splash right away. Layout and preference setup have already
        // run, but no config request, token registration or routing happens.
        if (getIntent().hasExtra("exit")) {
            finish();
            return;
        }

        versionView = findViewById(R.id.tvVersion);
        try {
            // The version name is shown after a fixed label. If the package lookup fails, the
            // exception is swallowed and the view keeps its layout text.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(" \u0646\u0633\u062e\u0647 " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // get configure

        ConfigRequest configRequest = new ConfigRequest(context, 1);
        // The keys parameter is the comma-joined list of needed config names. For example, the
        // entries a and b are sent as a,b.
        configRequest.addParam("keys",
                TextUtils.join(",", Config.needed_configs)

        );
        // Every navigation decision waits for this response. On error the callback does nothing,
        // so the splash stays on screen with nothing started.
        configRequest.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                // The raw response is stored under config. PreferenceStore.instance is then
                // cleared so the next getInstance call builds a new instance instead of returning
                // one created before this config was saved.
                SharedPrefs.put(context, "config", jsonObject.toString());
                PreferenceStore.instance = null;
                // These two flags choose among four mutually exclusive paths below.
                boolean isAppStart = PreferenceStore.getInstance(context).getBoolean("is-app-start");
                boolean isShowStartMessage = PreferenceStore.getInstance(context).getBoolean("is-show-start-message");

                // check update
                boolean showUpdateBox = true;
                try {
                    int versionCode = getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    // active-version-codes is parsed as a JSON array of ints. If the list is [41,
                    // 42], an installed code of 42 skips the prompt, while 40 shows it.
                    JSONArray parser = new JSONArray(PreferenceStore.getInstance(context).getString("active-version-codes"));
                    for (int i = 0; i < parser.length(); i++) {
                        if (versionCode == parser.getInt(i)) {
                            showUpdateBox = false;
                        }
                    }
                    if (showUpdateBox) {
                        ConfirmDialog dialog = new ConfirmDialog(context);
                        // The prompt cannot be dismissed, so the user must pick either the update
                        // action or the exit action.
                        dialog.setCancelable(false);
                        dialog.title = "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u064a";
                        dialog.message = "\u0646\u0633\u062e\u0647 \u067e\u0627\u0633\u0627\u0698 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u06a9\u0627\u0631 \u0646\u064a\u0627\u0632 \u0628\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0627\u0631\u062f. \u0644\u0637\u0641\u0627 \u06af\u0632\u064a\u0646\u0647 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u064a\u064a\u062f.";
                        UpdateDialogListener updateListener = new UpdateDialogListener(activity, 7);
                        dialog.positiveText = "\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc";
                        dialog.positiveListener = updateListener;
                        DialogButtonListener exitListener = new DialogButtonListener(activity, 5);
                        dialog.negativeText = "\u062e\u0631\u0648\u062c";
                        dialog.negativeListener = exitListener;
                        dialog.show();
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                }

                // Returning here stops routing while the prompt is shown. It also returns when the
                // lookup threw, because the flag then keeps its initial true value.
                if (showUpdateBox == true)
                    return;

                // The first path has no return, but the conditions of the paths below exclude it,
                // so exactly one path runs.
                if (isAppStart && !isShowStartMessage) {
                    firstStartIntroSlider = SharedPrefs.get(context, "is_first_start_intro_slider");
                    Timer timer = new Timer();
                    // wait for the splash animation to finish before leaving
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!splashAnimation.isAnimating()) {
                                // Cancelling first stops later ticks from navigating a second
                                // time.
                                timer.cancel();
                                try {
                                    if (firstStartIntroSlider == null) {
                                        Intent intent2 = new Intent(context, NewOnBoardingActivity.class);
                                        startActivity(intent2);
                                    } else {
                                        // The TimerTask runs on the timer's own thread, so routing
                                        // is posted to the UI thread. Any exception from starting
                                        // the next screen is swallowed.
                                        runOnUiThread(() -> routeLaunchIntent(activity));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }, 1000, 150);
                }

                // The start message is shown with a single button handled by StartMessageListener.
                // The return keeps the remaining checks from running.
                if (isAppStart && isShowStartMessage) {

                    AlertDialog alertDialog = new AlertDialog(context);
                    alertDialog.title = PreferenceStore.getInstance(context).getString("start-message-title");
                    alertDialog.message = PreferenceStore.getInstance(context).getString("start-message-text");
                    alertDialog.setCancelable(false);
                    StartMessageListener startListener = new StartMessageListener(this, 9);
                    alertDialog.positiveText = "\u0628\u0631\u0648 \u0628\u0647 \u0628\u0631\u0646\u0627\u0645\u0647";
                    alertDialog.positiveListener = startListener;
                    alertDialog.show();

                    return;
                }

                // When not an app start but a start message is configured, the dialog's only
                // button is handed to an OnboardingPageChangeListener.
                if ( !isAppStart && isShowStartMessage) {
                    AlertDialog alertDialog = new AlertDialog(context);
                    alertDialog.title = PreferenceStore.getInstance(context).getString("start-message-title");
                    alertDialog.message = PreferenceStore.getInstance(context).getString("start-message-text");
                    alertDialog.setCancelable(false);
                    OnboardingPageChangeListener exitListener = new OnboardingPageChangeListener(this, 5);
                    alertDialog.positiveText = "\u062e\u0631\u0648\u062c \u0627\u0632 \u0628\u0631\u0646\u0627\u0645\u0647";
                    alertDialog.positiveListener = exitListener;
                    alertDialog.show();

                    return;
                }

                // With neither flag set, the splash simply closes without routing anywhere.
                if (!isAppStart && !isShowStartMessage) {
                    finish();
                    return;
                }
            }

            @Override
            public void _RESULT_ERROR(int code, String message) {
            }
        });

        // Token registration runs alongside the config request and does not depend on its result.
        // Any exception thrown here is swallowed.
        try {
            // Registration is attempted only while no earlier successful send has been recorded.
            if (SharedPrefs.get(context, "store_client_token") == null) {

                FcmTokenManager.fetchToken(context, new TokenListener() {
                    @Override
                    public void onInvalidToken() {
                        // Sends the token that FcmTokenManager currently holds. The request is
                        // made only from the onInvalidToken callback.
                        FcmTokenRequest fcmTokenRequest = new FcmTokenRequest(context, 1);
                        fcmTokenRequest.addParam("fcm_token",
                                FcmTokenManager.getToken(context) + ""
                        );
                        // send fcm update
                        fcmTokenRequest.execute(new ApiCallback() {
                            @Override
                            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                                // Only the key's presence is checked above, so storing any value
                                // stops future launches from sending the token again. A failed
                                // send stores nothing, so it is retried on the next launch.
                                SharedPrefs.put(context, "store_client_token", "1");
                            }

                            @Override
                            public void _RESULT_ERROR(int code, String message) {
                            }
                        });
                    }

                    @Override
                    public void onUserReceived(User currentUser) {

                    }
                });
            }
        } catch (Exception e) {
        }

    }

}
