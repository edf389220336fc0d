package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import DataModels.Shop;

/**
 * The signed-in user's orders, one page per state (the last page first, as the tabs read from the
 * right); each page lists that state's factor contents (FactorListFragment).
 */
public class BuyHistoryPagerAdapter extends FragmentPagerAdapter {

    static final String[] TITLES = {"لغو شده", "تحویل شده", "ارسال شده", "در حال پردازش"};

    final String[] titles;
    final Shop shop;

    public BuyHistoryPagerAdapter(FragmentManager fragmentManager) {
        this(fragmentManager, TITLES, null);
    }

    BuyHistoryPagerAdapter(FragmentManager fragmentManager, String[] titles, Shop shop) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.shop = shop;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return FactorListFragment.newInstance(position, shop);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
