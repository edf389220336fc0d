package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Leaves the pages as the pager lays them out: a plain slide between shops.
 */
public class NoOpTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
