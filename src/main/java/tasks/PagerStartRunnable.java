package tasks;

import ir.torlerix.pasazh.CropperActivity;

/**
 * Case 4 (CropperActivity, once its pages are set up): draws the thumbnail strip for the first
 * page and starts the trim hint on a video; a cropper already closing is left alone.
 */
public class PagerStartRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public PagerStartRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4:
                CropperActivity activity = (CropperActivity) owner;
                if (!activity.isFinishing()) {
                    activity.populateThumbnails(activity.viewPager.getCurrentItem());
                    activity.startHeartbeatAnimation();
                }
                break;
        }
    }
}
