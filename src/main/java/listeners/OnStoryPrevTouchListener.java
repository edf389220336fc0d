package listeners;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import helpers.CropResultHolder;
import ir.torlerix.pasazh.StoryActivity;
import story.StoryFragment;

/**
 * The story's previous touch area: holding it holds the story; a short tap (under HOLD_MS) goes
 * back to the previous story, a longer hold only lets it go on.
 */
public class OnStoryPrevTouchListener implements View.OnTouchListener {
    public static final long HOLD_MS = 500;
    protected final StoryActivity activity;

    public OnStoryPrevTouchListener(StoryActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        StoryFragment fragment = CropResultHolder.activeStoryController.currentFragment();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartTime = SystemClock.uptimeMillis();
                fragment.isHeld = true;
                fragment.pauseStory();
                return true;
            case MotionEvent.ACTION_UP:
                fragment.isHeld = false;
                if (SystemClock.uptimeMillis() - activity.touchStartTime < HOLD_MS) {
                    step(fragment);
                } else {
                    fragment.resumeStory();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                fragment.isHeld = false;
                fragment.resumeStory();
                return true;
        }
        return false;
    }

    /** What a short tap does. */
    protected void step(StoryFragment fragment) {
        fragment.previousStory();
    }
}
