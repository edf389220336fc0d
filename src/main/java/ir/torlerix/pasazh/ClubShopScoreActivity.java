/*
 * Hosts one of two web pages in a WebView, chosen by an integer mode taken from the intent or from
 * restored state. Mode 1 loads a club page with the user's token, and mode 2 loads a shop-scores
 * page with the shop's access token. onCreate reads the mode and shop, fills the URL pieces for
 * that mode, configures the WebView, shows a loading dialog and then loads the assembled URL. A
 * custom WebViewClient closes the activity on an exit URL, keeps other navigation inside the
 * WebView, and in mode 2 watches history for an open-shop query to open that shop.
 * onSaveInstanceState stores the shop and mode so a recreated activity follows the same path.
 */
package ir.torlerix.pasazh;

import DataModels.Shop;
import DataModels.User;

import api.ApiCallback;

import core.AppContextHolder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

import callbacks.UserCallback;

import controllers.UserController;

import helpers.PreferenceStore;
import common.TimerUiRunnable;

import dialogs.LoadingDialog;

import handlers.LongClickBlocker;

import input.WebViewKeyListener;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requests.ShopInfoRequest;

import utils.ThemeHelper;

import utils.ToastUtils;

public class ClubShopScoreActivity extends BaseActivity {

    /**
     * Self-reference so the anonymous callbacks below can pass this activity as a Context.
     */
    public ClubShopScoreActivity activity;
    public Shop shop;
    public WebView webView;
    /**
     * Set asynchronously by the user callback in mode 1 and empty otherwise. loadUrl reads
     * whatever value it holds at the moment it runs.
     */
    public String token = "";
    public String accessToken = "";
    public String WebSite;
    public String mainUrl;
    /**
     * Query pair appended to every loaded URL and to each back-handle URL.
     */
    public String refParam = "ref=android";
    public LoadingDialog LoadingDialog;

    /**
     * Filled only in mode 1 from the stored club-urls-back-handle JSON array, with "?ref=android"
     * appended to each entry.
     */
    public ArrayList<String> backHandelUrls = new ArrayList<>();

    public static final int ZERO = 0;

    /**
     * Sent as isDarkMode: -1 when dark mode support is off, otherwise 1 for a dark theme and 0 for
     * a light one.
     */
    public int darkMode = -1;

    /**
     * Set to 1 for the club page and 2 for shop scores. Any value other than 2 takes the
     * token-style URL at the end of onCreate.
     */
    public int mod;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // From API 23 a light theme keeps the default bar and only switches to dark status icons.
        // Dark themes, and every older API level, set an explicit bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        webView = (WebView) this.findViewById(R.id.webView);



        WebSettings w;


        // Restored state is read after the intent extras, so after recreation the saved shop and
        // mode take precedence.
        if (getIntent().hasExtra("shop")) {
            shop = (Shop) getIntent().getSerializableExtra("shop");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("shop")) {
            shop = (Shop) savedInstanceState.getSerializable("shop");
        }

        // A missing value in an extra read here falls back to -1.
        if (getIntent().hasExtra("mode")) {
            this.mod = getIntent().getIntExtra("mode",-1);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("mode")) {
            this.mod = savedInstanceState.getInt("mode");
        }

        /// 1 = Club
        /// 2 = ShopScores

        if (this.mod == 1) {
            this.WebSite = PreferenceStore.getInstance(this).getString("pasazh-club-url");
            this.mainUrl = PreferenceStore.getInstance(this).getString("pasazh-club-main-url");
            // The callback sets token. Only a value set before the loadUrl call at the end of
            // onCreate reaches the URL.
            UserController.getCurrentUser(activity, new UserCallback() {
                @Override
                public void onUserReceived(User user) {
                    token = user.token;
                }

                @Override
                public void onInvalidToken() {
                }
            });

            try {
                // A JSONException is logged and leaves the list with whatever entries were added
                // before it, and page setup continues.
                JSONArray jArray = new JSONArray(PreferenceStore.getInstance(activity).getString("club-urls-back-handle"));
                for (int i = 0; i < jArray.length(); i++) {
                    this.backHandelUrls.add(jArray.getString(i) + "?" + this.refParam);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.mod == 2) {
            this.WebSite = PreferenceStore.getInstance(this).getString("shop-scores-url");
            // Mode 2 needs a shop from the intent or from saved state. Its access_token becomes
            // part of the URL path.
            this.accessToken = shop.access_token;
        }

        w = webView.getSettings();
        w.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        w.setBuiltInZoomControls(true);
        // Every load fetches from the network instead of the WebView cache.
        w.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Mixed-content mode exists only from API 21. Compatibility mode lets secure pages load
        // some insecure subresources.
        if (  Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        w.setJavaScriptEnabled(true);
        // Long presses are blocked both by the listener and by turning long-clickability off.
        webView.setOnLongClickListener(LongClickBlocker.INSTANCE);
        webView.setLongClickable(false);
        WebChromeClient webChromeClient = new WebChromeClient();// made new object
        webView.setWebChromeClient(webChromeClient);

        // This client is replaced by the one set further down, because the later setWebViewClient
        // call wins.
        WebViewClient c = new WebViewClient();

        webView.setWebViewClient(c);
        // darkMode stays -1 unless dark mode support is enabled. It then mirrors the current
        // theme.
        if (AppContextHolder.isDarkModeEnabled()) {
            if (ThemeHelper.isDarkMode(activity)) {
                this.darkMode = 1;
            } else {
                this.darkMode = 0;
            }
        }
        w.setDomStorageEnabled(true);
        w.setLoadWithOverviewMode(true);
        w.setDefaultTextEncodingName("utf-8");
        w.setPluginState(WebSettings.PluginState.ON);

        webView.setOnKeyListener(new WebViewKeyListener(this));

        // The dialog is shown before any page starts loading. onPageFinished below schedules the
        // follow-up UI step.
        LoadingDialog = new LoadingDialog(activity);
        LoadingDialog.setMessage("دریافت اطلاعات...");
        LoadingDialog.show();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page starts its own Timer. TimerTask runs on the timer's
                // background thread, so the TimerUiRunnable with code 1 is posted to the UI thread
                // after 1500 ms.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        runOnUiThread(new TimerUiRunnable(ClubShopScoreActivity.this,1));
                    }
                }, 1500);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // In mode 2 only, an open-shop query in the current URL is sent as a shop uid, and
                // the returned shop opens in ShopActivity. For "list?open-shop=ab12&x=1" the uid
                // is "ab12". If the URL cannot be parsed, the uid stays empty and the request is
                // still sent.
                if (mod == 2) {
                    if (view.getUrl().contains("?open-shop=")) {
                        String shopUid = "";
                        try {
                            URL url_btn = new URL(view.getUrl());
                            Map<String, String> query = parseQuery(url_btn);
                            shopUid = query.get("open-shop");

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        ShopInfoRequest shopRequest = new ShopInfoRequest(activity, 2);
                        shopRequest.setShopUid(shopUid);
                        shopRequest.send(new ApiCallback(){

                            @Override
                            public void _RESULT_OK(String resault_text, JSONObject resault_object) {
                                try {
                                    // A missing or malformed shop object is ignored without
                                    // feedback. Only API errors show a toast.
                                    Shop shop = Shop.parse(resault_object.getJSONObject("shop"));
                                    Intent shopActivity = new Intent(activity, ShopActivity.class);
                                    shopActivity.putExtra("shop_uid", shop.uid);
                                    startActivity(shopActivity);
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void _RESULT_ERROR(int resault_status, String message) {
                                ToastUtils.show(activity, message);
                            }
                        });
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView viewC, String url) {
                // A URL containing the exit marker closes the activity, and any other URL loads in
                // this same WebView. Returning true in both cases keeps the system from handling
                // the navigation itself.
                if (url.contains("http://exit/")) {
                    finish();
                } else {
                    viewC.loadUrl(url);
                }
                return true;
            }
        });

        // With versionCode 42 and a light theme, this gives WebSite + accessToken +
        // "?ref=android&v=42&isDarkMode=0".
        if (this.mod == 2) {
            PackageInfo pInfo = null;
            try {
                pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            int versionCode = pInfo.versionCode;
            String version = versionCode + "";
            webView.loadUrl(this.WebSite + this.accessToken + "?" + this.refParam + "&v=" + version + "&isDarkMode=" + this.darkMode);
        } else {
            // For example, token "abc" with dark mode support off gives WebSite +
            // "?token=abc&ref=android&isDarkMode=-1".
            webView.loadUrl(this.WebSite + "?token=" + this.token + "&" + this.refParam + "&isDarkMode=" + this.darkMode);
        }
    }

    /**
     * Splits the query on "&", then splits each pair at its first "=". Keys and values are
     * URL-decoded as UTF-8, so "a=1&open-shop=x%20y" gives {a=1, open-shop=x y}. A repeated key
     * keeps its last value. A pair with no "=" is skipped. The caller only passes URLs
     * containing "?open-shop=", so the query is never null there.
     */
    public static Map<String, String> parseQuery(URL u) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = u.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx < 0) continue;
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("shop",this.shop);
        // The mode is stored boxed as an Integer, which getInt in onCreate reads back.
        outState.putSerializable("mode",this.mod);
        super.onSaveInstanceState(outState);
    }

}
