package DataModels;

import ir.torlerix.pasazh.ProductSwipeActivity;

/** Case 4 (ProductSwipeActivity, mode 2, once the pager is at the opened product): the opened page counts as selected. */
public class PagerPostRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public PagerPostRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4:
                ProductSwipeActivity activity = (ProductSwipeActivity) owner;
                activity.pageChangeListener.onPageSelected(activity.viewPager.getCurrentItem());
                break;
        }
    }
}
