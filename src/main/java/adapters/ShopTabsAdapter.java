package adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import DataModels.ProductSort;
import DataModels.Shop;
import common.BaseFragment;
import fragments.ShopProductsFragment;
import ui.PagerFragment;

/** The seller's shop tabs: the shop's products, one tab a sort. */
public class ShopTabsAdapter extends FragmentPagerAdapter {
    public final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public ShopTabsAdapter(FragmentManager fragmentManager, Context context, Shop shop) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (ProductSort sort : ProductSort.getAll(context)) {
            ShopProductsFragment fragment = new ShopProductsFragment();
            fragment.setArguments(PagerFragment.create(shop, sort).getArguments());
            fragments.add(fragment);
            titles.add(sort.title);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
