package b;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import DataModels.Plist;
import DataModels.Shop;
import i.PlanListFragment;
import i.ProductListFragment;

/**
 * PlistActivity's pages: where the shop adds products, its own products in the list (page 0) and
 * all of them (page 1); else the list's products alone.
 */
public class PlistPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public PlistPagerAdapter(FragmentManager manager, Shop shop, Plist plist) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (plist.canAddProduct()) {
            fragments.add(ProductListFragment.create(new PlanListFragment(), shop, plist));
            titles.add("محصولات من");
        }
        fragments.add(ProductListFragment.create(new ProductListFragment(), shop, plist));
        titles.add("همه محصولات");
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /** The pager's fragment for the page: after a recreation, the one the system restored. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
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
