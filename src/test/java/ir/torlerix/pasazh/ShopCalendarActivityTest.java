package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The calendar under the player, and the player filling the window in landscape. */
@RunWith(RobolectricTestRunner.class)
public class ShopCalendarActivityTest {

    @Test
    public void showsTheMonthInTheCalendarCard() {
        ShopCalendarActivity activity = Robolectric.setupActivity(ShopCalendarActivity.class);
        ShadowLooper.idleMainLooper();

        ViewGroup calendar = (ViewGroup) activity.calendarFragment.getView();
        assertTrue(((ViewGroup) activity.findViewById(R.id.flCalendar)).getChildAt(0) == calendar);
        ViewGroup days = (ViewGroup) calendar.getChildAt(1);
        int blanks = 0;
        while (((TextView) days.getChildAt(blanks)).getText().length() == 0) blanks++;
        assertEquals("1", ((TextView) days.getChildAt(blanks)).getText().toString());
    }

    @Test
    public void landscapeFillsTheWindowWithThePlayerAndBackReturnsToPortrait() {
        ActivityController<ShopCalendarActivity> controller = Robolectric.buildActivity(ShopCalendarActivity.class).setup();
        ShopCalendarActivity activity = controller.get();

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.playerView.getLayoutParams().height);
        assertEquals(View.GONE, activity.calendarCard.getVisibility());

        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(Math.round(220 * activity.getResources().getDisplayMetrics().density), activity.playerView.getLayoutParams().height);
        assertEquals(View.VISIBLE, activity.calendarCard.getVisibility());
    }
}
