package utils;

import android.content.Intent;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 3 (ShopSettingActivity, once the storage permission is granted): opens the picker for one
 * photo, the shop's new cover (request 138).
 */
public class DelayedAction implements Runnable {
    private final Object owner;
    private final int n;

    public DelayedAction(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 3:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.shop_setting_cover)));
                activity.startActivityForResult(intent, 138);
                break;
        }
    }
}
