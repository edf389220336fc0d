package tasks;

import ir.torlerix.pasazh.ProductSwipeActivity;

/** Case 1 (ProductSwipeActivity, mode 3, once the pager is set): the opened page counts as selected. */
public class PagerTask implements Runnable {
    private final Object owner;
    private final int n;

    public PagerTask(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                ProductSwipeActivity activity = (ProductSwipeActivity) owner;
                activity.pageChangeListener.onPageSelected(activity.viewPager.getCurrentItem());
                break;
        }
    }
}
