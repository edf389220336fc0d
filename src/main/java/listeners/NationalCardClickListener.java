package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 6 (DiscountCodeDetailsActivity's close button): closes the screen.
 * Case 8 (FinancialInfoActivity's personal national card) and case 11 (UserInformationActivity's
 * personal national card image): picks one photo (GalleryActivity, request 140), which the screen
 * then has cropped.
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
            case 11:
                Activity activity = (Activity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.user_info_national_card)));
                activity.startActivityForResult(intent, 140);
                break;
        }
    }
}
