package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import helper.PrefsHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start's walkthrough, as the splash opens it. */
@RunWith(RobolectricTestRunner.class)
public class NewOnBoardingActivityTest {

    @Test
    public void nextWalksToTheLastPageWhoseEnterButtonOpensTheAppForGood() {
        NewOnBoardingActivity walk = Robolectric.setupActivity(NewOnBoardingActivity.class);
        assertEquals(2, walk.viewPager.getCurrentItem());
        assertEquals(walk.getString(R.string.string_walk_through_title_1), walk.titleText.getText().toString());

        walk.nextLayout.performClick();
        walk.nextLayout.performClick();

        assertEquals(walk.getString(R.string.string_walk_through_title_3), walk.titleText.getText().toString());
        assertEquals(View.VISIBLE, walk.enterButton.getVisibility());
        walk.enterButton.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(walk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(walk.isFinishing());
        assertEquals("1", PrefsHelper.getString(walk, "is_first_start_intro_slider"));
    }
}
