package listeners;

import androidx.viewpager.widget.ViewPager;

import ir.torlerix.pasazh.ShopActivity;

/** Case 4 (ShopActivity's pager): the page shown selects its tab and is the tab kept on saving. */
public class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final Object owner;
    private final int n;

    public TabPageListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onPageSelected(int position) {
        switch (n) {
            case 4:
                ShopActivity activity = (ShopActivity) owner;
                activity.initialTab = position;
                activity.tabController.select(position);
                break;
        }
    }
}
