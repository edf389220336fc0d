package pager;

import DataModels.Shop;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import story.StoryFragment;

/**
 * A story page per shop (one page for a single owner); only the shown page is resumed.
 */
public class StoryPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<StoryFragment> fragments = new ArrayList<>();

    public StoryPagerAdapter(FragmentManager fragmentManager, Shop owner, boolean useFirstStories) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments.add(new StoryFragment(owner, useFirstStories));
    }

    public StoryPagerAdapter(FragmentManager fragmentManager, ArrayList<Shop> shops) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (Shop shop : shops) {
            fragments.add(new StoryFragment(shop, true));
        }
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
        StoryFragment fragment = (StoryFragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
