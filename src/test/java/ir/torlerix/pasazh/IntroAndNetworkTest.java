package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro's slides. The no-network screen's tests are in NoNetworkActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class IntroAndNetworkTest {

    private static View button(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    @Test
    public void theIntroShowsItsFourSlidesInTurnAndEndsAfterTheLast() {
        MainActivity.introShown = false;
        MaterialIntroActivity intro = Robolectric.buildActivity(MaterialIntroActivity.class).setup().get();
        assertTrue(MainActivity.introShown);

        int[] slides = {R.id.intro_slide_1, R.id.intro_slide_2, R.id.intro_slide_3, R.id.intro_slide_4};
        int[] colors = {R.color.color_custom_fragment_1, R.color.color_custom_fragment_2, R.color.color_custom_fragment_3, R.color.color_custom_fragment_4};
        int[] darks = {R.color.color_dark_custom_fragment_1, R.color.color_dark_custom_fragment_2, R.color.color_dark_custom_fragment_3, R.color.color_dark_custom_fragment_4};
        for (int i = 0; i < 4; i++) {
            View slide = intro.findViewById(slides[i]);
            assertEquals(intro.getColor(colors[i]), ((ColorDrawable) ((View) slide.getParent()).getBackground()).getColor());
            assertEquals(intro.getColor(darks[i]), intro.getWindow().getStatusBarColor());
            button(intro, "Next").performClick();
        }
        assertTrue(intro.isFinishing());
    }

    @Test
    public void backGoesToThePreviousSlideRatherThanSkipping() {
        MaterialIntroActivity intro = Robolectric.buildActivity(MaterialIntroActivity.class).setup().get();
        button(intro, "Next").performClick();
        button(intro, "Next").performClick();

        button(intro, "Back").performClick();

        assertTrue(intro.findViewById(R.id.intro_slide_2).isShown());
    }
}
