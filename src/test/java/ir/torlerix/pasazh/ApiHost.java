package ir.torlerix.pasazh;

import android.preference.PreferenceManager;
import helpers.PreferenceStore;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shop's API for one test: the stand-in server, named by the stored remote config as the
 * API base URL ("api-url-v4"), as the splash screen stores the config the server sends.
 */
final class ApiHost extends ExternalResource {
    StandInServer server;

    @Override
    protected void before() throws Exception {
        server = new StandInServer();
        pointAt(server);
    }

    /** Stores a remote config whose API base URL is the stand-in, as if the splash had stored it. */
    static void pointAt(StandInServer server) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("config", new JSONObject().put("api-url-v4", "http://127.0.0.1:" + server.port() + "/api/v4/").toString())
            .commit();
        PreferenceStore.instance = null;
    }

    @Override
    protected void after() {
        server.close();
        PreferenceStore.instance = null;
    }

    /** Runs the main looper until the condition holds (a request's answer has arrived), at most 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
