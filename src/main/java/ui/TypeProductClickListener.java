package ui;

import android.app.Activity;
import android.view.View;

import fragments.ImageFragment;
import ir.torlerix.pasazh.CropperActivity;

/**
 * Case 6 (CropperActivity's crop button): crops the image shown. Case 9 (MyDiscountCodesActivity's
 * close button): closes the screen.
 */
public class TypeProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public TypeProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                CropperActivity activity = (CropperActivity) owner;
                ((ImageFragment) activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem())).crop();
                break;
            case 9:
                ((Activity) owner).finish();
                break;
        }
    }
}
