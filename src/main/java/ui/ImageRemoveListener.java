package ui;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import controllers.AlbumController;

/**
 * Told of an image whose card has left the view. For the album (an AlbumController owner), the
 * image's loading is stopped and its bitmap let go.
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
}
