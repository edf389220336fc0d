package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The walkthrough's pages (NewOnBoardingActivity). The screen shows each page's title and text
 * itself; a page is a blank panel that the user swipes.
 */
public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    private final int pageCount;

    public OnBoardingPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return new Page();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /** One blank walkthrough page. */
    public static class Page extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }
}
