package ir.torlerix.pasazh;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellStartTest {
    @Rule
    public final ShellHost host = new ShellHost();


    @Test
    public void startBuildsTheBridgeShowsTheSplashAndHidesItOnceThePageHasLoaded() {
        MainActivity activity = Shell.start();

        assertNotNull(activity.getBridge().getPlugin("NativeShell"));
        assertEquals("https://app.shop.example", Shell.url(activity));
        assertTrue(shows(activity.getWindow().getDecorView(), "نسخه 13.0.0"));
        assertEquals(Color.parseColor("#00297c"), activity.getWindow().getStatusBarColor());

        Shell.pageFinished(activity);
        Shell.idle(2000);

        assertFalse(shows(activity.getWindow().getDecorView(), "نسخه 13.0.0"));
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
