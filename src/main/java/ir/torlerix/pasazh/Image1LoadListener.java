package ir.torlerix.pasazh;

import android.graphics.Bitmap;

import util.ImageLoaderManager;

/**
 * An edited product's image, loaded into its slot (slot 1; the other slots' listeners extend this
 * one).
 */
class Image1LoadListener implements ImageLoaderManager.Listener {
    private final Image1UploadListener slot;

    Image1LoadListener(EditProductActivity activity) {
        this(activity, 1);
    }

    Image1LoadListener(EditProductActivity activity, int slot) {
        this.slot = new Image1UploadListener(activity, slot);
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        slot.setBitmap(bitmap);
    }
}
