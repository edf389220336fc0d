package events;

import android.view.View;

import fragments.VideoFragment;
import ir.torlerix.pasazh.CropperActivity;

/**
 * Case 5 (CropperActivity's trim button): trims the video shown.
 */
public class TrimClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public TrimClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CropperActivity activity = (CropperActivity) owner;
                ((VideoFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem())).trim();
                break;
        }
    }
}
