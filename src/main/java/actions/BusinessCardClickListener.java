package actions;

import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 5 (UserInformationActivity's business national card image): picks one photo (GalleryActivity, request 140),
 * which the screen then has cropped.
 */
public class BusinessCardClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BusinessCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                UserInformationActivity activity = (UserInformationActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.user_info_national_card)));
                activity.startActivityForResult(intent, 140);
                break;
        }
    }
}
