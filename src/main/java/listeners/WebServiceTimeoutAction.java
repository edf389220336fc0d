package listeners;

import android.os.Handler;
import android.os.Looper;

import ir.torlerix.pasazh.PasazhWebService;

/**
 * PasazhWebService's timeout: on the main thread (the WebView's), stops the hidden page and the
 * service.
 */
public class WebServiceTimeoutAction implements Runnable {
    private final PasazhWebService service;

    public WebServiceTimeoutAction(PasazhWebService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            service.webView.stopLoading();
            service.webView.destroy();
            service.stopSelf();
        });
    }
}
