package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The no-network screen: retry closes it once online; back restarts the splash. */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkActivityTest {

    private static void connected(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void retryStaysWhileOfflineAndGoesBackOnceOnline() {
        connected(false);
        NoNetworkActivity activity = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();
        activity.retryButton.performClick();
        assertFalse(activity.isFinishing());

        connected(true);
        activity.retryButton.performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backRestartsTheSplashAloneInANewTaskWithExit() {
        connected(false);
        NoNetworkActivity activity = Robolectric.buildActivity(NoNetworkActivity.class).setup().get();

        activity.onBackPressed();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ir.torlerix.pasazh.SplashActivity", started.getComponent().getClassName());
        assertEquals("exit", started.getStringExtra("exit"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
    }
}
