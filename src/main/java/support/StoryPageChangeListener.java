package support;

import androidx.viewpager.widget.ViewPager;

import helpers.StoryController;
import story.StoryFragment;

/**
 * Another shop's page is shown: the other pages' stories stop, and the shown page plays its
 * current story from the start (its first one starts when the page first resumes).
 */
public class StoryPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final StoryController controller;

    public StoryPageChangeListener(StoryController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < controller.pagerAdapter.fragments.size(); i++) {
            StoryFragment fragment = controller.pagerAdapter.fragments.get(i);
            if (fragment.getView() == null) continue;
            if (i == position) {
                fragment.showStory(fragment.index);
            } else {
                fragment.pauseStory();
            }
        }
    }
}
