package adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import DataModels.Shop;
import fragments.ShopProductsFragment;
import pager.PagerHolder;
import ui.PagerFragment;

/** The seller's shop tabs: the shop page's product tabs, each a ShopProductsFragment. */
public class ShopTabsAdapter extends TabPagerAdapter {
    public final ArrayList<PagerFragment> fragments;

    public ShopTabsAdapter(FragmentManager fragmentManager, Context context, Shop shop) {
        this(fragmentManager, new PagerHolder(context, shop));
    }

    private ShopTabsAdapter(FragmentManager fragmentManager, PagerHolder holder) {
        super(fragmentManager, holder);
        for (int i = 0; i < holder.fragments.size(); i++) {
            ShopProductsFragment fragment = new ShopProductsFragment();
            fragment.setArguments(holder.fragments.get(i).getArguments());
            holder.fragments.set(i, fragment);
        }
        fragments = holder.fragments;
    }
}
