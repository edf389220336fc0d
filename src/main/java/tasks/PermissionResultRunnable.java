package tasks;

import DataModels.InstagramPostMedia;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.InstaPostActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 4 (InstaPostActivity, once storage may be written): downloads the selected media, showing
 * the download row in place of the create button; when all are in, CreateEditProductActivity
 * opens in mode 2 with the post (its selected media) and the shop.
 */
public class PermissionResultRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public PermissionResultRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4:
                InstaPostActivity activity = (InstaPostActivity) owner;
                for (InstagramPostMedia media : activity.instaPost.getInstagramPostMedia()) {
                    media.isSelected = activity.adapter.selectedItems.contains(media);
                }
                activity.createProductButton.setVisibility(View.GONE);
                activity.downloadDetailLayout.setVisibility(View.VISIBLE);
                activity.downloadDetailText.setText(activity.getString(R.string.insta_downloading,
                        activity.adapter.selectedItems.size()));
                activity.instaPost.downloadSelected(activity, () -> activity.startActivity(new Intent()
                        .setClassName(activity, "ir.torlerix.pasazh.CreateEditProductActivity")
                        .putExtra("mode", 2)
                        .putExtra("instaPost", activity.instaPost)
                        .putExtra("shop", activity.shop)));
                break;
        }
    }
}
