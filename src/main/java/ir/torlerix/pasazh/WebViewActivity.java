/*
 * Shows a web page inside the app, loading the URL passed in the intent with an auth token, the
 * app's version code and a dark-mode flag added to its query. The page talks back through URLs.
 * Pseudo-URLs caught in shouldOverrideUrlLoading close the screen or open the discount codes
 * screen. Any visited URL containing open-picker is turned by buildProductFilter into a
 * ProductFilter for ProductPickerActivity. parseQueryParams, getQueryParam and hasQueryParam share
 * the query parsing, and a JavaScript bridge lets the page open the system share sheet.
 */
package ir.torlerix.pasazh;

import DataModels.ProductFilter;
import DataModels.ProductSort;
import DataModels.Shop;
import DataModels.User;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import input.WebViewKeyListener;

import utils.ThemeHelper;

import callbacks.UserCallback;

import controllers.UserController;

import core.AppContextHolder;

import base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public static final int ZERO = 0;
    /**
     * Stays -1 when the app reports no dark mode support; otherwise onCreate sets it to 1 for dark
     * and 0 for light, and it is sent to the page as isDarkMode.
     */
    public int darkMode = -1;
    public WebViewActivity activity;
    public String url;
    public WebView webView;
    /**
     * Set in onCreate to either "at=" plus the shop's access token or "token=" plus the user's
     * token; empty until then.
     */
    public String authQuery = "";
    public Shop shop;
    public ProgressBar progressBar;

    /**
     * Splits the query on & and each pair at its first =, URL-decoding both sides as UTF-8.
     * Example: "a=1&b&c=x%20y=z" gives a→"1", b→"", c→"x y=z". Keys keep their insertion order,
     * and a repeated key keeps its last value. A URL with no query gives an empty map.
     */
    public static Map<String, String> parseQueryParams(URL url) throws UnsupportedEncodingException {
        Map<String, String> queryPairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if (query == null) {
            return queryPairs;
        }
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair with no = becomes a key with an empty value, so hasQueryParam still finds it.
            if (idx < 0) {
                queryPairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                continue;
            }
            queryPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queryPairs;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and before the layout is inflated, so the
        // views pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        // The light-status-bar flag exists from API 23 and makes the status bar icons dark for a
        // light theme; dark mode and older versions set a bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(),R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(),R.color.colorPrimaryDark);
        }


        webView = findViewById(R.id.webView1);
        progressBar = findViewById(R.id.progressBar);
        url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setBuiltInZoomControls(true);
        // Together with clearCache below, this makes every load fetch fresh content from the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The setter exists only from API 21, hence the version check; HTTP subresources on an
            // HTTPS page are blocked.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);


        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Page scripts reach JsShareBridge.share through the name AndroidShareHandler.
        webView.addJavascriptInterface(new JsShareBridge(), "AndroidShareHandler");

        // Moves the progress bar from 0 to 100 as the page loads; onPageFinished hides it.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
            }
        });

        webView.setOnKeyListener(new WebViewKeyListener(this));

        webView.setWebViewClient(new WebViewClient() {
            // Runs on every history update, reloads included, and checks the view's current URL
            // rather than the url parameter. A NumberFormatException from a non-numeric filter
            // value is caught here, and then the picker is not opened.
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                try {
                    if (view.getUrl().contains("open-picker")) {
                        Intent intent = new Intent(activity, ProductPickerActivity.class);
                        intent.putExtra("productFilter", buildProductFilter(view.getUrl()));
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            // Pseudo-URLs from the page close the screen or open the discount codes
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("http://exit/")) {
                    finish();
                } else if (url.contains("http://user-discount-codes/")) {
                    Intent intent = new Intent(activity, MyDiscountCodesActivity.class);
                    startActivity(intent);
                } else {
                    // Any other URL loads in this same view instead of an external app.
                    view.loadUrl(url);
                }
                // Returning true tells WebView this method handled the navigation, so it never
                // navigates on its own.
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        // Cache and back history are emptied before the first load, so nothing from earlier pages
        // is reused.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (AppContextHolder.isDarkModeSupported())
            darkMode = ThemeHelper.isDarkMode(activity) ? 1 : 0;

        // A shop in the intent authenticates the page as that shop; otherwise the current user's
        // token is requested from UserController, and authQuery is set when the callback delivers
        // it.
        if (getIntent().hasExtra("shop")) {
            shop = (Shop) getIntent().getSerializableExtra("shop");
            authQuery = "at=" + shop.access_token;
        } else {
            UserController.getUser(activity, new UserCallback() {
                public void onUserReceived(User user) {
                    authQuery = "token=" + user.token;
                }

                public void onInvalidToken() {

                }
            });
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The numeric version code is sent as v; versionCode 42 gives "v=42".
        String key = packageInfo.versionCode + "";

        if (url.contains("?")) {
            webView.loadUrl(url + "&" + authQuery + "&ref=android&v=" + key + "&isDarkMode=" + darkMode);
        } else {
            webView.loadUrl(url + "?" + authQuery + "&ref=android&v=" + key + "&isDarkMode=" + darkMode);
        }
    }

    /**
     * Returns the decoded value of parameter, or "" when the name does not occur anywhere in the
     * URL text or parsing throws. The contains check is a plain substring test, so the name
     * appearing only in the path still leads to parsing, and get then yields null.
     * buildProductFilter calls hasQueryParam first.
     */
    public final String getQueryParam(String exitUrl, String parameter) {
        String output = "";

        if (exitUrl.contains(parameter)) {
            try {
                Map<String, String> params = parseQueryParams(new URL(exitUrl));
                output = params.get(parameter);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            output = "";
        }

        return output;
    }

    /**
     * True only when the parsed query has the key, including a key with no = and so an empty
     * value. Any parse error counts as absent.
     */
    private boolean hasQueryParam(String exitUrl, String parameter) {
        try {
            return parseQueryParams(new URL(exitUrl)).containsKey(parameter);
        } catch (UnsupportedEncodingException | MalformedURLException e) {
            return false;
        }
    }

    /**
     * Builds a ProductFilter from a picker URL. The path after the site prefix gives the group and
     * tag URL names, and each known query key fills one field. Example: prefix +
     * "shoes/sport?open-picker&psi=2&min-price=1000" gives group_url_name "shoes", tag_url_name
     * "sport", product_sort id 2 and min_price 1000. Numeric keys go through Integer.parseInt, so
     * an empty or non-numeric value throws NumberFormatException to the caller.
     */
    public final ProductFilter buildProductFilter(String exitUrl) {
        ProductFilter productFilter = new ProductFilter();

        String url = exitUrl.replace("https://epasazh.com/", "");

        // parts[0] is the path before any ?; a URL without a query keeps its whole text there.
        String[] parts = url.split("\\?");

        String group_url = "", tag_url = "";

        // Only the first two path segments are used, so "a/b/c" gives group "a" and tag "b".
        if (parts[0].contains("/")) {
            group_url = parts[0].split("/")[0];
            tag_url = parts[0].split("/")[1];
        } else {
            group_url = parts[0];
        }

        if (hasQueryParam(exitUrl, "psi")) {
            ProductSort productSort = new ProductSort();
            productSort.id = Integer.parseInt(getQueryParam(exitUrl, "psi"));
            productFilter.product_sort = productSort;
        }

        if (hasQueryParam(exitUrl, "apf")) {
            productFilter.id = Integer.parseInt(getQueryParam(exitUrl, "apf"));
        }
        if (hasQueryParam(exitUrl, "slc")) {
            productFilter.setSpecialListCode(Integer.parseInt(getQueryParam(exitUrl, "slc")));
        }
        if (hasQueryParam(exitUrl, "has-commission")) {
            productFilter.has_commission = Integer.parseInt(getQueryParam(exitUrl, "has-commission"));
        }
        if (hasQueryParam(exitUrl, "pid")) {
            productFilter.pivot_product_uid = Integer.parseInt(getQueryParam(exitUrl, "pid"));
        }
        if (hasQueryParam(exitUrl, "min-price")) {
            productFilter.min_price = Integer.parseInt(getQueryParam(exitUrl, "min-price"));
        }
        if (hasQueryParam(exitUrl, "max-price")) {
            productFilter.max_price = Integer.parseInt(getQueryParam(exitUrl, "max-price"));
        }
        if (hasQueryParam(exitUrl, "has-discount")) {
            productFilter.has_discount = Integer.parseInt(getQueryParam(exitUrl, "has-discount"));
        }
        if (hasQueryParam(exitUrl, "has-quantity")) {
            productFilter.only_has_quantity = Integer.parseInt(getQueryParam(exitUrl, "has-quantity"));
        }
        if (hasQueryParam(exitUrl, "has-free-shipping")) {
            productFilter.has_free_shipping = Integer.parseInt(getQueryParam(exitUrl, "has-free-shipping"));
        }
        if (hasQueryParam(exitUrl, "pasazh-selection")) {
            productFilter.pasazh_picked = Integer.parseInt(getQueryParam(exitUrl, "pasazh-selection"));
        }
        if (hasQueryParam(exitUrl, "q")) {
            productFilter.search_key = getQueryParam(exitUrl, "q");
        }
        if (hasQueryParam(exitUrl, "group")) {
            productFilter.group_uid = Integer.parseInt(getQueryParam(exitUrl, "group"));
        }
        if (hasQueryParam(exitUrl, "city")) {
            productFilter.city_uid = Integer.parseInt(getQueryParam(exitUrl, "city"));
        }
        if (hasQueryParam(exitUrl, "province")) {
            productFilter.province_uid = Integer.parseInt(getQueryParam(exitUrl, "province"));
        }
        // Empty names are left unset, so a URL with no path sets neither field.
        if (group_url.length() > 0) {
            productFilter.group_url_name = group_url;
        }
        if (tag_url.length() > 0) {
            productFilter.tag_url_name = tag_url;
        }

        // Comma-separated ids are parsed in order and appended to the filter's list; "3,7,12" adds
        // 3, 7 and 12.
        if (hasQueryParam(exitUrl, "specification-items")) {
            ArrayList<Integer> search_specification_items = new ArrayList<>();
            String ids = getQueryParam(exitUrl, "specification-items");
            String[] idsArray = ids.split(",");
            for (int i = 0; i < idsArray.length; i++) {
                search_specification_items.add(Integer.parseInt(idsArray[i]));
            }
            productFilter.specification_item_ids.addAll(search_specification_items);
        }

        // Uses the same comma-separated format as specification-items and appends to
        // not_allowed_filters.
        if (hasQueryParam(exitUrl, "not-allowed-filters")) {
            ArrayList<Integer> not_allowed_filters = new ArrayList<>();
            String ids = getQueryParam(exitUrl, "not-allowed-filters");
            String[] idsArray = ids.split(",");
            for (int i = 0; i < idsArray.length; i++) {
                not_allowed_filters.add(Integer.parseInt(idsArray[i]));
            }
            productFilter.not_allowed_filters.addAll(not_allowed_filters);
        }

        return productFilter;
    }

    /**
     * Has the View-parameter signature used by click handlers declared in layouts.
     */
    public void onClickClose(View view) {
        finish();
    }

    // Exposed to the page's JavaScript as "AndroidShareHandler"
    public final class JsShareBridge {
        /**
         * The annotation makes share visible to page JavaScript on API 17 and later. The text goes
         * to other apps as plain text through the system chooser.
         */
        @JavascriptInterface
        public void share(String extra) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, extra);
            startActivity(Intent.createChooser(shareIntent, "Share using"));
        }
    }
}
