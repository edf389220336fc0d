package ir.torlerix.pasazh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShellSmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(a.getBridge());
        WebView w = a.getBridge().getWebView();
        RecordingWebView rw = Shadow.extract(w);
        System.out.println("URL " + rw.getLastLoadedUrl());
        System.out.println("scripts " + rw.scripts.size());
        assertNotNull(a.getBridge().getPlugin("NativeShell"));
    }
}
