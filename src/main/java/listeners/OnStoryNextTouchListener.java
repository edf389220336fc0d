package listeners;

import ir.torlerix.pasazh.StoryActivity;
import story.StoryFragment;

/**
 * The story's next touch area: as the previous area, but a short tap goes on to the next story.
 */
public class OnStoryNextTouchListener extends OnStoryPrevTouchListener {
    public OnStoryNextTouchListener(StoryActivity activity) {
        super(activity);
    }

    @Override
    protected void step(StoryFragment fragment) {
        fragment.nextStory();
    }
}
