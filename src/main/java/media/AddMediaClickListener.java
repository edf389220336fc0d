package media;

import android.content.Intent;
import android.view.View;

import gallery.GalleryConfig;
import ir.torlerix.pasazh.CreateEditProductActivity;
import ir.torlerix.pasazh.GalleryActivity;
import utils.ToastUtils;

/**
 * Case 5 (the product form's add-media button): opens the picker (103) for as many media as the
 * product still has room for.
 */
public class AddMediaClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public AddMediaClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                int room = activity.maxMediaCount - activity.productImages.size();
                if (room <= 0) {
                    ToastUtils.show(activity, "حداکثر " + activity.maxMediaCount + " تصویر و ویدیو مجاز است");
                    return;
                }
                activity.replaceFirstImage = false;
                pick(activity, room);
                break;
        }
    }

    public static void pick(CreateEditProductActivity activity, int count) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("GALLERY_CONFIG", new GalleryConfig(count, ""));
        activity.startActivityForResult(intent, 103);
    }
}
