/*
 * Shows a four-page onboarding carousel built on the material-intro library's IntroActivity. The
 * user cannot skip it but can finish it. MainActivity.introShown is set as soon as the screen is
 * created.
 */
package ir.torlerix.pasazh;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;

import util.LocaleHelper;

public class MaterialIntroActivity extends IntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the locale is in place before the activity's own setup
        // runs.
        LocaleHelper.setLocale(this,"en");
        super.onCreate(savedInstanceState);

        // With skip off and finish on, the user can only leave by paging through to the end or by
        // going back.
        setSkipEnabled(false);
        setFinishEnabled(true);

        // This is set at creation, so it is already true even if the user never reaches the last
        // slide.
        MainActivity.introShown=true;
        // Slides appear in the order they are added. Each one pairs a layout, inflated with
        // AppThemeDark2, with a light and a dark background colour.
        addSlide(new FragmentSlide.Builder()
                .background(R.color.color_custom_fragment_1)
                .backgroundDark(R.color.color_dark_custom_fragment_1)
                .fragment(R.layout.fragment_slid1_intro,R.style.AppThemeDark2).build());
        addSlide(new FragmentSlide.Builder()
                .background(R.color.color_custom_fragment_2)
                .backgroundDark(R.color.color_dark_custom_fragment_2)
                .fragment(R.layout.fragment_slid2_intro,R.style.AppThemeDark2).build());
        addSlide(new FragmentSlide.Builder()
                .background(R.color.color_custom_fragment_3)
                .backgroundDark(R.color.color_dark_custom_fragment_3)
                .fragment(R.layout.fragment_slid3_intro,R.style.AppThemeDark2).build());
        addSlide(new FragmentSlide.Builder()
                .background(R.color.color_custom_fragment_4)
                .backgroundDark(R.color.color_dark_custom_fragment_4)
                .fragment(R.layout.fragment_slid4_intro,R.style.AppThemeDark2).build());
    }
}
