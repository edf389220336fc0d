package ir.torlerix.pasazh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import ir.torlerix.pasazh.standin.StandInServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): opens the launcher Activity, or the one named by -Dscreen, on the
 * Robolectric host with the config and API stand-in answering, and prints what the screen shows.
 * -Ddata=URI hands the Activity a link (a deep link); -Dconfig=FILE is the config JSON to answer;
 * -Dapi=DIR holds the API's answers, one JSON file a path; -Dextras=mode=1,shopUid=5 are the
 * Intent's extras (whole numbers as ints); -Dextra.NAME=CLASS:JSON is a model extra, e.g.
 * -Dextra.shop='DataModels.Shop:{"uid":12}'.
 * Robolectric has no web engine: a WebView's page is reported as loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        String name = System.getProperty("screen", "");
        Class<?> screen = name.isEmpty()
            ? Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .getComponent().getClassName())
            : Class.forName(name.startsWith(".") ? "ir.torlerix.pasazh" + name : name);
        String configFile = System.getProperty("config", "");
        try (StandInServer server = new StandInServer()) {
            if (!configFile.isEmpty()) {
                server.answer("/api/v4/configs", new String(Files.readAllBytes(Paths.get(configFile)), "UTF-8"));
            }
            LocalHosts.redirect("config-service.example", server.port());
            // The API: the stored remote config names the stand-in as its base URL; each file
            // under -Dapi=DIR answers its path there (DIR/chat/block-list.json: chat/block-list).
            ApiHost.pointAt(server);
            String api = System.getProperty("api", "");
            if (!api.isEmpty()) {
                Path root = Paths.get(api);
                try (java.util.stream.Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        String path = root.relativize(file).toString().replaceAll("\\.json$", "");
                        server.answer("/api/v4/" + path, new String(Files.readAllBytes(file), "UTF-8"));
                    }
                }
            }
            Network.online();
            // Robolectric starts no content provider of the manifest; Picasso's, as the device would.
            org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
            String data = System.getProperty("data", "");
            if (!data.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
            // -Dextras=mode=1,shopUid=5: the extras the screen's callers give, whole numbers as ints.
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] pair = extra.split("=", 2);
                if (pair.length < 2) continue;
                if (pair[1].matches("-?\\d+")) intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                else intent.putExtra(pair[0], pair[1]);
            }
            // -Dextra.shop=DataModels.Shop:{"uid":12}: a model the screen's callers give, read from its JSON.
            for (String key : System.getProperties().stringPropertyNames()) {
                if (!key.startsWith("extra.")) continue;
                String[] model = System.getProperty(key).split(":", 2);
                intent.putExtra(key.substring(6), (java.io.Serializable) new qh.JsonParser().parse(model[1], Class.forName(model[0])));
            }
            java.util.Set<View> loaded = new java.util.HashSet<>();
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
            for (int second = 0; second < 5; second++) {
                Thread.sleep(200);
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                loadPages(activity.getWindow().getDecorView(), loaded);
            }
            System.out.println("== " + screen.getName());
            print(activity.getWindow().getDecorView(), "");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView(), "");
                }
            }
            for (StandInServer.Request r : server.requests()) {
                System.out.println("== sent " + r.method + " " + r.path);
            }
        }
    }

    private static void loadPages(View view, java.util.Set<View> loaded) {
        if (view instanceof WebView && ((WebView) view).getUrl() != null && loaded.add(view)) {
            WebView web = (WebView) view;
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) loadPages(group.getChildAt(i), loaded);
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
