package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import DataModels.User;
import android.content.Context;
import callbacks.UserCallback;
import controllers.UserController;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the native screens rest on: the stored remote config, and asking for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class SharedBaseRulesTest {
    @Rule public final ApiHost api = new ApiHost();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theRemoteConfigIsReadUntilTheSplashStoresANewOne() {
        PrefsHelper.save(app, "config", "{\"is-app-start\":true,\"min-amount-withdrawn\":5000,\"pasazh-tell\":\"021\"}");
        PreferenceStore.instance = null;

        PreferenceStore config = PreferenceStore.getInstance(app);
        assertTrue(config.getBoolean("is-app-start"));
        assertEquals(5000, config.getInt("min-amount-withdrawn"));
        assertEquals("021", config.getString("pasazh-tell"));
        assertEquals("", config.getString("commodity-id-url"));
        assertEquals(0, config.getInt("max-product-media-count"));
        assertFalse(config.getBoolean("create-shop-need-pay"));

        PrefsHelper.save(app, "config", "{\"is-app-start\":false}");
        assertTrue(PreferenceStore.get(app).getBoolean("is-app-start"));
        PreferenceStore.instance = null;
        assertFalse(PreferenceStore.getInstance(app).getBoolean("is-app-start"));
    }

    /** What getUser's callback was told. */
    static final class Told implements UserCallback {
        User user;
        boolean invalidToken;

        @Override public void onUserReceived(User user) {
            this.user = user;
        }

        @Override public void onInvalidToken() {
            invalidToken = true;
        }
    }

    @Test
    public void getUserAnswersTheUserOrARefusedToken() throws Exception {
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":42,\"username\":\"sara\",\"mobile\":\"09120000000\"}}");
        Told ok = new Told();
        UserController.getUser(app, ok);
        ApiHost.await(() -> ok.user != null);
        assertEquals(42, ok.user.uid);
        assertEquals("09120000000", ok.user.mobile);

        api.server.answer("/api/v4/user/get-user", 401, "{\"message\":\"invalid token\"}");
        Told refused = new Told();
        UserController.getUser(app, refused);
        ApiHost.await(() -> refused.invalidToken);
        assertTrue(refused.invalidToken);
        assertNull(refused.user);
    }
}
