package adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import DataModels.SelectedMedia;
import fragments.ImageFragment;
import fragments.VideoFragment;

/** The cropper's pages: one ImageFragment or VideoFragment per picked media, in order. */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<SelectedMedia> media;

    public MediaPagerAdapter(FragmentManager fragmentManager, ArrayList<SelectedMedia> media) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.media = media;
        for (SelectedMedia item : media) {
            fragments.add(item.isVideo ? VideoFragment.newInstance(item) : ImageFragment.newInstance(item));
        }
    }

    /** The page's fragment; none past the last page. */
    @Override
    public Fragment getItem(int position) {
        return position < fragments.size() ? fragments.get(position) : null;
    }

    /** The pager's fragment for the page: after a recreation, the one the system restored. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    /** Drops the page and its media. */
    public void remove(int position) {
        fragments.remove(position);
        media.remove(position);
        notifyDataSetChanged();
    }
}
