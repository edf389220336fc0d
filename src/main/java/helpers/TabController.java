package helpers;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import DataModels.Shop;
import adapters.TabPagerAdapter;
import ir.torlerix.pasazh.ShopActivity;
import listeners.TabPageListener;
import pager.PagerHolder;

/**
 * The shop page's tabs: once the shop is loaded, its pager and tab row show startTab (the pager's
 * page and the tab follow each other through the two listeners). Back on another tab returns to
 * startTab first.
 */
public class TabController {

    private final ShopActivity activity;
    private final FragmentManager fragmentManager;
    public FrameLayout fragmentContainer;
    public AppBarLayout appBarLayout;
    public boolean adminMode;
    public int startTab;
    public TabLayout.OnTabSelectedListener tabSwitchListener;
    public TabPageListener tabPageListener;

    public TabController(ShopActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void show(Shop shop) {
        activity.pagerHolder = new PagerHolder(activity, shop);
        activity.tabPagerAdapter = new TabPagerAdapter(fragmentManager, activity.pagerHolder);
        activity.viewPager.setAdapter(activity.tabPagerAdapter);
        activity.tabLayout.removeAllTabs();
        for (String title : activity.pagerHolder.titles) {
            activity.tabLayout.addTab(activity.tabLayout.newTab().setText(title), false);
        }
        activity.viewPager.addOnPageChangeListener(tabPageListener);
        activity.tabLayout.addOnTabSelectedListener(tabSwitchListener);
        select(Math.min(startTab, activity.pagerHolder.fragments.size() - 1));
    }

    public void select(int tab) {
        activity.viewPager.setCurrentItem(tab, false);
        TabLayout.Tab shown = activity.tabLayout.getTabAt(tab);
        if (shown != null && !shown.isSelected()) shown.select();
    }

    /** The fragment of the tab shown, null before the shop is loaded. */
    public Fragment currentFragment() {
        if (activity.pagerHolder == null) return null;
        return activity.pagerHolder.fragments.get(activity.viewPager.getCurrentItem());
    }

    public boolean handleBack() {
        if (activity.pagerHolder == null) return false;
        int home = Math.min(startTab, activity.pagerHolder.fragments.size() - 1);
        if (activity.viewPager.getCurrentItem() == home) return false;
        select(home);
        return true;
    }
}
