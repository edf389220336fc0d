package ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import DataModels.ProductImage;
import controllers.AlbumController;
import ir.torlerix.pasazh.CreateEditProductActivity;

/**
 * Told of an image whose card has left the view. For the album (an AlbumController owner), the
 * image's loading is stopped and its bitmap let go. For the product form, the media at a position
 * of its row is taken off the product.
 */
public class ImageRemoveListener {
    private final Object owner;

    public ImageRemoveListener(Object owner) {
        this.owner = owner;
    }

    public void onRemove(ImageView image) {
        if (owner instanceof AlbumController) {
            Glide.with(((AlbumController) owner).context).clear(image);
        }
    }

    public void onRemove(int position) {
        CreateEditProductActivity activity = (CreateEditProductActivity) owner;
        ProductImage image = activity.imageAdapter.items.remove(position);
        activity.productImages.remove(image);
        activity.imageAdapter.notifyDataSetChanged();
    }
}
