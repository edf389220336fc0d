/*
 * Three-page flow for a shop's discount code, shown in a pager that cannot be swiped. It opens on
 * page 2, and a back press moves forward one page until page 2 is current, then finishes. When
 * page 1 or 0 becomes selected, onPageSelected copies the discountCode, and for page 0 also the
 * message, into fragments held in pagerAdapter.fragments. Those fields must therefore hold values
 * before either page is shown.
 */
package ir.torlerix.pasazh;

import DataModels.DiscountCode;
import DataModels.Shop;

import Views.HackyViewPager;

import common.DiscountCodeClickListener;
import a.TextFormatter2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import adapters.DiscountPagerAdapter;

import base.BaseActivity;

import fragments.DiscountPageFragment;
import fragments.ShareMessageFragment;

import utils.ThemeHelper;

public class SendDiscountCodeActivity extends BaseActivity {

    public SendDiscountCodeActivity activity;
    public Shop shop;
    public String message;
    public DiscountCode discountCode;
    
    /**
     * Its fragments list is read by position in onPageSelected, so the order in which the adapter
     * builds it matters.
     */
    public DiscountPagerAdapter pagerAdapter;
    public HackyViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_discount_code);

        activity = this;

        ThemeHelper.updateLocale(activity, getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isLightTheme(activity)) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // make top status bar [white & icons dark]
            } else {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        shop = (Shop) getIntent().getSerializableExtra("shop");

        pager = (HackyViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new DiscountPagerAdapter(getSupportFragmentManager(),shop);

        // Swiping is off, so only code moves between pages; the offscreen limit keeps pages within
        // three positions of the current one created, so their fragments' views exist when written
        // to.
        pager.setPagingEnabled(false);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(3);

        pager.setCurrentItem(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 fills the fragment at index 1 with the code's title, key and percent, and
                // gives its copy button a listener bound to this code.
                if (i == 1) {
                    DiscountPageFragment fragment = (DiscountPageFragment) pagerAdapter.fragments.get(1);
                    fragment.titleText.setText(discountCode.title);
                    fragment.keyText.setText(discountCode.key);
                    fragment.percentText.setText(TextFormatter2.begin("% ").append(discountCode.percent).toString());
                    fragment.copyButton.setOnClickListener(new DiscountCodeClickListener(fragment,discountCode, 3));
                }
                // Selecting page 0 writes the code and message into the fragment at index 2 of the
                // list, not the one at index 0.
                if (i == 0) {
                    ShareMessageFragment fragment = (ShareMessageFragment) pagerAdapter.fragments.get(2);
                    fragment.discountCode = discountCode;
                    ((ShareMessageFragment) pagerAdapter.fragments.get(2)).message = message;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from page 0 goes to page 1, from page 1 to page 2, and only a back press on page 2
        // finishes the activity.
        if (pager.getCurrentItem() != 2) {
            showNextPage();
            return;
        }
        finish();
    }

    /**
     * Moves one page forward with no bound check here; ViewPager clamps a position past the last
     * page to the last one.
     */
    public final void showNextPage(){
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
