package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import DataModels.Shop;
import fragments.DiscountPageFragment;
import fragments.PickDiscountCodeFragment;
import fragments.ShareMessageFragment;

/**
 * SendDiscountCodeActivity's steps, right to left: page 2 picks one of the shop's codes and the
 * message, page 1 shows the code, page 0 shares the message. fragments holds them in the order
 * they are taken (fragments.get(2) is page 0).
 */
public class DiscountPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public DiscountPagerAdapter(FragmentManager fragmentManager, Shop shop) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments.add(PickDiscountCodeFragment.newInstance(shop));
        fragments.add(new DiscountPageFragment());
        fragments.add(new ShareMessageFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(fragments.size() - 1 - position);
    }

    /** The pager's fragment for the page: after a recreation, the one the system restored. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(fragments.size() - 1 - position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
