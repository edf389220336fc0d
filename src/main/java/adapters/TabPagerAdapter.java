package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pager.PagerHolder;

/** Pages the tabs a PagerHolder holds. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final PagerHolder holder;

    public TabPagerAdapter(FragmentManager fragmentManager, PagerHolder holder) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.holder = holder;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return holder.fragments.get(position);
    }

    @Override
    public int getCount() {
        return holder.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return holder.titles.get(position);
    }
}
