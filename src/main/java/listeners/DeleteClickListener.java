package listeners;

import android.app.Activity;
import android.view.View;

import ir.torlerix.pasazh.CropperActivity;

/**
 * Case 3 (CropperActivity's delete button): drops the media shown; with none left the cropper
 * closes without a result.
 */
public class DeleteClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DeleteClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                CropperActivity activity = (CropperActivity) owner;
                activity.pagerAdapter.remove(activity.viewPager.getCurrentItem());
                if (activity.mediaList.isEmpty()) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    break;
                }
                activity.populateThumbnails(activity.viewPager.getCurrentItem());
                activity.updateButtonVisibility();
                activity.startHeartbeatAnimation();
                break;
        }
    }
}
