package ir.torlerix.pasazh;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView keeps only the last script and page; this keeps every one the app sends it. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    final List<String> scripts = new CopyOnWriteArrayList<>();
    final List<String> loads = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loads.add(url);
        super.loadUrl(url, headers);
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
