package support;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import helpers.StoryController;
import story.StoryFragment;

/**
 * While a finger is on the shops' pager (a swipe to another shop), the shown story waits.
 */
public class StoryTouchListener implements View.OnTouchListener {
    private final StoryController controller;

    public StoryTouchListener(StoryController controller) {
        this.controller = controller;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        StoryFragment fragment = controller.currentFragment();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.pauseStory();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.resumeStory();
        }
        return false;
    }
}
