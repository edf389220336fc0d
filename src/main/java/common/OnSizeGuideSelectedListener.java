package common;

import DataModels.SizeGuide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Case 5 (ProductSwipeActivity's page, drawn under the system bars): keeps its content above the
 * navigation bar. Case 6 (SizeGuideActivity in selection mode): returns the tapped guide ("size_guide").
 */
public class OnSizeGuideSelectedListener implements OnApplyWindowInsetsListener {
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

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (n) {
            case 5:
                view.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                break;
        }
        return insets;
    }
}
