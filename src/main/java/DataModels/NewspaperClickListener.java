package DataModels;

import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 11 (UserInformationActivity's official newspaper image): picks one photo (GalleryActivity, request 156),
 * which the screen then has cropped.
 */
public class NewspaperClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewspaperClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                UserInformationActivity activity = (UserInformationActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.user_info_newspaper)));
                activity.startActivityForResult(intent, 156);
                break;
        }
    }
}
