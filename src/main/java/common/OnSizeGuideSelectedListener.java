package common;

import DataModels.SizeGuide;

import android.app.Activity;
import android.content.Intent;

/** Case 6 (SizeGuideActivity in selection mode): returns the tapped guide ("size_guide"). */
public class OnSizeGuideSelectedListener {
    private final Object owner;
    private final int n;

    public OnSizeGuideSelectedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onSizeGuideSelected(SizeGuide sizeGuide) {
        switch (n) {
            case 6:
                Activity activity = (Activity) owner;
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("size_guide", sizeGuide));
                activity.finish();
                break;
        }
    }
}
