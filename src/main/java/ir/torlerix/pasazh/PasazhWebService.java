package ir.torlerix.pasazh;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

import listeners.WebServiceTimeoutAction;

import timers.RunnableTimerTask;

/**
 * Loads a URL in a hidden, never-attached WebView with a cleared cache. A timeout action runs
 * after two minutes.
 */
public class PasazhWebService extends Service {

    public String url;
    public WebView webView;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        url = intent.getStringExtra("url");

        try {
            Context context = getBaseContext();

            webView = new WebView(context);
            webView.setVisibility(View.GONE);

            webView.setWebViewClient(new WebViewClient());

            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(true);

            webView.loadUrl(this.url);

            WebServiceTimeoutAction timerTask = new WebServiceTimeoutAction(this);
            Timer timer = new Timer();

            // 120000 ms is two minutes, after which WebServiceTimeoutAction runs on the Timer's
            // thread.
            timer.schedule(new RunnableTimerTask(timerTask),120000);
        } catch (Exception e) {

        }

        // Any failure above is swallowed, and the default start result is still returned.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
