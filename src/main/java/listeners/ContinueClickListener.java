package listeners;

import android.app.Activity;
import android.view.View;

import helpers.CropResultHolder;
import ir.torlerix.pasazh.CropperActivity;

/**
 * Case 8 (CropperActivity's continue button): hands the media on through CropResultHolder.media
 * and closes with RESULT_OK.
 */
public class ContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                CropperActivity activity = (CropperActivity) owner;
                CropResultHolder.media = activity.mediaList;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
