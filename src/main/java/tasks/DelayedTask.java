package tasks;

import android.content.Intent;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 1 (ShopSettingActivity, once the storage permission is granted): opens the picker for one
 * photo, the shop's new logo (request 136).
 */
public class DelayedTask implements Runnable {
    private final Object owner;
    private final int n;

    public DelayedTask(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.shop_setting_logo)));
                activity.startActivityForResult(intent, 136);
                break;
        }
    }
}
