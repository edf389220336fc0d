package input;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import ir.torlerix.pasazh.ClubShopScoreActivity;

/**
 * Back on a screen's WebView (WebViewActivity, ClubShopScoreActivity): on one of the club's
 * back-handled pages ("club-urls-back-handle") it goes to the club's main page; else it steps back
 * in the page's history while it has one; otherwise the key goes on to the screen, which closes.
 */
public class WebViewKeyListener implements View.OnKeyListener {
    protected final Activity activity;

    public WebViewKeyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        WebView webView = (WebView) view;
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (activity instanceof ClubShopScoreActivity
                && ((ClubShopScoreActivity) activity).backHandelUrls.contains(webView.getUrl())) {
            webView.loadUrl(((ClubShopScoreActivity) activity).mainUrl);
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
