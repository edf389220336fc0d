package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import helper.PrefsHelper;
import helpers.PreferenceStore;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import ui.SlidingPanelLayout;

/** The about screen: version, support phone and hours, the ads row, the contact rows and pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private AboutActivity open(String shops) throws Exception {
        JSONObject config = new JSONObject(PrefsHelper.getString(RuntimeEnvironment.getApplication(), "config"))
            .put("pasazh-tell", "02191000")
            .put("pasazh-phone-support-working-hours", "{\"7\":{\"start\":\"9\",\"end\":\"17\"},\"5\":{\"start\":\"10\",\"end\":\"13\"}}")
            .put("app-privacy-page-help-url", "https://shop.example/privacy");
        PrefsHelper.save(RuntimeEnvironment.getApplication(), "config", config.toString());
        PreferenceStore.instance = null;
        api.server.answer("/api/v4/user/get-user", "{\"user\":{\"uid\":1,\"my_shops\":[{\"uid\":2,\"can_order_ads\":false}]," + shops + "}}");
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        ApiHost.await(() -> !api.server.requests().isEmpty());
        for (int i = 0; i < 8; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void showsTheVersionSupportPhoneAndHours() throws Exception {
        AboutActivity activity = open("\"my_shops_seller\":[]");

        assertEquals(" نسخه 13.0.0", activity.binding.tvVersion.getText().toString());
        assertEquals("تماس با پاساژ : 02191000", activity.binding.tamasBaPasazh.getText().toString());
        String hours = activity.binding.tvCallStatus.getText().toString();
        assertTrue(hours, hours.contains("از ساعت 9 الی 17") && hours.contains("از ساعت 10 الی 13"));
    }

    @Test
    public void theAdsRowShowsOnlyForAShopThatCanOrderAds() throws Exception {
        assertEquals(View.GONE, open("\"my_shops_seller\":[{\"uid\":3,\"can_order_ads\":false}]").binding.tvAds.getVisibility());
        assertEquals(View.VISIBLE, open("\"my_shops_seller\":[{\"uid\":3,\"can_order_ads\":true}]").binding.tvAds.getVisibility());
    }

    @Test
    public void theRowsDialOrOpenTheirPagesAndCloseCloses() throws Exception {
        AboutActivity activity = open("\"my_shops_seller\":[]");

        activity.binding.rlTell.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02191000", dial.getDataString());
        activity.binding.tvPrivacy.performClick();
        assertEquals("https://shop.example/privacy", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        activity.binding.rlEmail.performClick();
        assertEquals("mailto:support@shop.example", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.binding.ibFinish.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slidingTheScreenAwayClosesIt() throws Exception {
        AboutActivity activity = open("\"my_shops_seller\":[]");
        SlidingPanelLayout panel = activity.getWindow().getDecorView().findViewById(R.id.slidable_panel);
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1000, 1600);

        long start = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 800, 0));
        for (int x = 60; x <= 700; x += 80) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            panel.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 800, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 700, 800, 0));
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }

        assertTrue(activity.isFinishing());
    }
}
