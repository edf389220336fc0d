/*
 * Runs a three-page walkthrough in a ViewPager. The pager starts on the last index, 2, and pages
 * are labeled in reverse: index 2 shows the first title and description, index 0 the third. Each
 * page change redraws the dot indicators and sets the texts. Only on index 0 does it swap the next
 * control for the enter button. The enter button and the next area each hand their clicks to a
 * listener built with this activity.
 */
package ir.torlerix.pasazh;

import Views.PasazhButton;
import Views.PasazhTextView;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import adapters.OnBoardingPagerAdapter;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import callbacks.EnterClickListener;
import callbacks.NationalCardClickListener;

import utils.ThemeHelper;

public class NewOnBoardingActivity extends BaseActivity {
    public static final int DEFAULT_PAGE = 0;
    public NewOnBoardingActivity activity;
    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public PasazhTextView titleText, descText;
    public FrameLayout nextLayout;
    public PasazhButton enterButton;

    /**
     * Serves both as the starting page index and as a high-water mark that onPageSelected raises
     * when a higher index is selected.
     */
    public int maxPage = 2;
    /**
     * Sets the adapter's page count, the offscreen limit and the number of indicator dots, so all
     * three stay in step.
     */
    public int pageCount = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setupTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_new_on_boarding);

        activity = this;

        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        viewPager = findViewById(R.id.viewpager);
        indicatorLayout = findViewById(R.id.llIndicator);
        titleText = findViewById(R.id.tvWalkThroughTitle);
        descText = findViewById(R.id.tvWalkThroughDesc);
        nextLayout = findViewById(R.id.flNext);
        enterButton = findViewById(R.id.btnEnter);

        // The start page is not index 0, so the next area is shown and the enter button hidden to
        // match it.
        nextLayout.setVisibility(View.VISIBLE);

        enterButton.setVisibility(View.GONE);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every onCreate, including when the activity is recreated.
        mFirebaseAnalytics.logEvent("install_new_user", null);

        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), pageCount);

        viewPager.setAdapter(adapter);

        // With a limit equal to the page count, every page stays created while the user swipes.
        viewPager.setOffscreenPageLimit(pageCount);

        // The listener is added only after this call, so the first page's dots come from the
        // direct updateIndicators call below, not from onPageSelected.
        viewPager.setCurrentItem(maxPage);

        updateIndicators(maxPage);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicators(i);

                // Index and text number run opposite ways: 0 pairs with title 3 and 2 with title
                // 1. Any other index leaves the texts as they were.
                switch (i) {
                    case 0:
                        titleText.setText(R.string.string_walk_through_title_3);
                        descText.setText(R.string.string_walk_through_desc_3);
                        break;
                    case 1:
                        titleText.setText(R.string.string_walk_through_title_2);
                        descText.setText(R.string.string_walk_through_desc_2);
                        break;
                    case 2:
                        titleText.setText(R.string.string_walk_through_title_1);
                        descText.setText(R.string.string_walk_through_desc_1);
                        break;
                }

                // maxPage only grows here, by one per selection above it, so a jump of several
                // pages still raises it by one.
                if (i > maxPage) {
                    maxPage++;
                }

                // Index 0 is the end of the walkthrough, since it starts at 2, so only that page
                // shows the enter button.
                if (i == 0) {
                    nextLayout.setVisibility(View.GONE);
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    nextLayout.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        enterButton.setOnClickListener(new EnterClickListener(this, 9));

        nextLayout.setOnClickListener(new NationalCardClickListener(this, 9));
    }

    /**
     * Rebuilds the dots from scratch on each call by removing the old views and adding pageCount
     * new ImageViews. Example: position 1 gives default, selected, default, while a position
     * outside 0 to 2 leaves all three default.
     */
    public void updateIndicators(int position) {

        indicatorLayout.removeAllViews();

        ImageView[] indicator = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            indicator[i] = new ImageView(activity);

            if (i == position) {
                indicator[i].setImageResource(R.drawable.item_indicator_selected);
            } else {
                indicator[i].setImageResource(R.drawable.item_indicator_default);
            }

            // Each dot gets its own new layout params. The margins are 12 pixels, not scaled by
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(12, 0, 12, 0);
            params.gravity = Gravity.CENTER;

            indicatorLayout.addView(indicator[i], params);
        }
    }
}
