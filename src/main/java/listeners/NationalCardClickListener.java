package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 6 (DiscountCodeDetailsActivity's close button): closes the screen. Case 8
 * (FinancialInfoActivity's personal national card): picks a photo (request 140), to crop.
 */
public class NationalCardClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((Activity) owner).finish();
                break;
            case 8:
                FinancialInfoActivity activity = (FinancialInfoActivity) owner;
                activity.startActivityForResult(new Intent(activity, GalleryActivity.class)
                        .putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.financial_national_card))), 140);
                break;
        }
    }
}
