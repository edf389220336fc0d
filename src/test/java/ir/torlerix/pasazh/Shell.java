package ir.torlerix.pasazh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as the app does and drives what Robolectric's host can't: page loads, time. */
final class Shell {
    private static final String ANSWER = "window.Capacitor.fromNative(";
    private static final AtomicInteger CALLS = new AtomicInteger();

    private Shell() {}

    /** Firebase with plain options, as the app would have it from its google-services values. */
    static void firebase() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:400:android:0000000000000000")
                .setApiKey("AIzaTestKeyForThePasazhShellTests000000")
                .setProjectId("pasazh-test")
                .setGcmSenderId("400")
                .build());
        }
    }

    static ActivityController<MainActivity> controller(Intent intent) {
        firebase();
        Intent launch = intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        launch.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launch);
    }

    /** Launches MainActivity with the intent and runs it to the resumed state. */
    static MainActivity start(Intent intent) {
        return controller(intent).setup().get();
    }

    static MainActivity start() {
        return start(null);
    }

    static WebView webView(MainActivity activity) {
        return activity.getBridge().getWebView();
    }

    static RecordingWebView web(MainActivity activity) {
        return Shadow.extract(webView(activity));
    }

    /** What the WebView was last asked to load. */
    static String url(MainActivity activity) {
        return web(activity).getLastLoadedUrl();
    }

    /** The page the WebView shows has finished loading, as the web engine would report it. */
    static void pageFinished(MainActivity activity) {
        WebView w = webView(activity);
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
    }

    /** Lets the main looper run for the given time (posted and delayed work, animations). */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** True when some script the app evaluated in the page contains {@code text}. */
    static boolean ran(MainActivity activity, String text) {
        for (String s : web(activity).scripts) if (s.contains(text)) return true;
        return false;
    }

    /**
     * Calls NativeShell.{@code method}(options) as the page's Capacitor runtime does, through the
     * bridge's "androidBridge" interface, and returns the answer the page would get.
     */
    static JSONObject callPlugin(MainActivity activity, String method, String options) throws Exception {
        String id = String.valueOf(CALLS.incrementAndGet());
        MessageHandler bridge = (MessageHandler) shadowOf(webView(activity)).getJavascriptInterface("androidBridge");
        bridge.postMessage("{\"type\":\"message\",\"callbackId\":\"" + id + "\",\"pluginId\":\"NativeShell\","
            + "\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        for (int i = 0; i < 500; i++) {
            idle(0);
            for (String script : web(activity).scripts) {
                if (!script.startsWith(ANSWER)) continue;
                JSONObject answer = new JSONObject(script.substring(ANSWER.length(), script.length() - 1));
                if (id.equals(answer.getString("callbackId"))) return answer;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + method);
    }
}
