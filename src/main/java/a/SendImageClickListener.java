package a;

import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.ChatContentActivity;
import ir.torlerix.pasazh.GalleryActivity;

/**
 * Case 11 (ChatContentActivity's image button): opens the photo picker for one photo (request
 * 100; the screen then crops it).
 */
public class SendImageClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SendImageClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                ChatContentActivity activity = (ChatContentActivity) owner;
                Intent intent = new Intent(activity, GalleryActivity.class);
                intent.putExtra("GALLERY_CONFIG", new GalleryConfig(1, "ارسال تصویر"));
                activity.startActivityForResult(intent, 100);
                break;
        }
    }
}
