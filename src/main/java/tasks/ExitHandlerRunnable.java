package tasks;

import android.content.Intent;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.CreateShopActivity;
import ir.torlerix.pasazh.GalleryActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 1 (CreateShopActivity, once the photos may be read): picks one photo for the shop's logo
 * (GalleryActivity, request 136), which the screen then has cropped.
 */
public class ExitHandlerRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public ExitHandlerRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                CreateShopActivity activity = (CreateShopActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, activity.getString(R.string.create_shop_logo)));
                activity.startActivityForResult(intent, 136);
                break;
        }
    }
}
