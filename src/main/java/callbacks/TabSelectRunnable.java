package callbacks;

import com.google.android.material.tabs.TabLayout;

import ir.torlerix.pasazh.FactorStateActivity;

/**
 * Selects the tab of a page of FactorStateActivity's shop pager, which scrolls the scrollable tab
 * row to it.
 */
public class TabSelectRunnable implements Runnable {

    public final FactorStateActivity activity;
    public final int page;

    public TabSelectRunnable(FactorStateActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(page);
        if (tab != null) {
            tab.select();
        }
    }
}
