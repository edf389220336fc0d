package ir.torlerix.pasazh;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.AppContextHolder;

import base.BaseActivity;

import utils.ThemeHelper;

import listeners.OrderAdsKeyListener;

/**
 * Shows a web page whose URL comes from the "url" intent extra. The URL is kept across recreation
 * through the saved instance state.
 */
public class OrderAdsActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    // -1 until known, then 1 for dark and 0 for light
    public int darkMode = -1;
    public String pageUrl;
    public WebView webView;
    public OrderAdsActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_ads);

        activity = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if(ThemeHelper.isDarkMode(activity)) {
                // Dark Mode
                ThemeHelper.setStatusBarColor(activity,getWindow(),R.color.colorBackground);
            } else {
                // Light Mode
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity,getWindow(),R.color.colorPrimaryDark);
        }

        webView = findViewById(R.id.webView);

        if (getIntent().hasExtra("url")) {
            pageUrl = getIntent().getStringExtra("url");
        }

        // This is read after the intent extra, so on recreation the saved URL wins over the
        // intent's.
        if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
            pageUrl = savedInstanceState.getString("url");
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setBuiltInZoomControls(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);

        // If dark mode is not available, darkMode stays -1 and the page receives isDarkMode=-1.
        if (AppContextHolder.isDarkModeAvailable()) {
            if (ThemeHelper.isDarkMode(activity)) {
                darkMode = 1;
            } else {
                darkMode = 0;
            }
        }

        webView.setOnKeyListener(new OrderAdsKeyListener(this));

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("http://exit/")) {
                    finish();
                } else {
                    view.loadUrl(url);
                }

                // Returning true stops the WebView's own navigation. Every other link is loaded
                // into this same view by the loadUrl call above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        PackageInfo pInfo = null;

        try {
            pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String appVersion = pInfo.versionCode + "";

        // The parameters are appended with "&", so pageUrl must already carry a query. For
        // example, "…?id=5" with versionCode 42 in light mode becomes "…?id=5&v=42&isDarkMode=0".
        webView.loadUrl(pageUrl + "&v=" + appVersion + "&isDarkMode=" + darkMode);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // This uses the same "url" key that onCreate reads back.
        outState.putString("url", pageUrl);
        super.onSaveInstanceState(outState);
    }
}
