package handlers;

import com.google.android.material.tabs.TabLayout;

import ir.torlerix.pasazh.ShopActivity;

/** Case 5 (ShopActivity's tab row): a chosen tab shows its page and opens the header. */
public class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    private final Object owner;
    private final int n;

    public TabSwitchListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (n) {
            case 5:
                ShopActivity activity = (ShopActivity) owner;
                activity.tabController.select(tab.getPosition());
                activity.tabController.appBarLayout.setExpanded(true);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
