package ir.torlerix.pasazh;

import android.graphics.Bitmap;
import android.view.View;

import Views.AutoOptimizedNetworkImageView;

import util.ImagePicker;

/**
 * An image slot's upload in EditProductActivity (slot 1; the other slots' listeners extend this
 * one): done, the slot keeps the image's name as its address; failed, the slot offers retry. It
 * also reaches the slot's views and values for the slot's other listeners.
 */
class Image1UploadListener implements ImagePicker.UploadListener {
    final EditProductActivity activity;
    final int slot;

    Image1UploadListener(EditProductActivity activity) {
        this(activity, 1);
    }

    Image1UploadListener(EditProductActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    View frame() {
        return new View[]{activity.imageFrame1, activity.imageFrame2, activity.imageFrame3, activity.imageFrame4, activity.imageFrame5}[slot - 1];
    }

    AutoOptimizedNetworkImageView image() {
        return new AutoOptimizedNetworkImageView[]{activity.image1View, activity.image2View, activity.image3View, activity.image4View, activity.image5View}[slot - 1];
    }

    void setBitmap(Bitmap bitmap) {
        switch (slot) {
            case 1: activity.image1Bitmap = bitmap; break;
            case 2: activity.image2Bitmap = bitmap; break;
            case 3: activity.image3Bitmap = bitmap; break;
            case 4: activity.image4Bitmap = bitmap; break;
            default: activity.image5Bitmap = bitmap; break;
        }
        image().setLocalImageBitmap(bitmap);
    }

    void setUrl(String url) {
        switch (slot) {
            case 1: activity.image1Url = url; break;
            case 2: activity.image2Url = url; break;
            case 3: activity.image3Url = url; break;
            case 4: activity.image4Url = url; break;
            default: activity.image5Url = url; break;
        }
    }

    void upload() {
        switch (slot) {
            case 1: activity.uploadImage1(); break;
            case 2: activity.uploadImage2(); break;
            case 3: activity.uploadImage3(); break;
            case 4: activity.uploadImage4(); break;
            default: activity.uploadImage5(); break;
        }
    }

    private void finished() {
        activity.pendingUploads--;
        switch (slot) {
            case 1: activity.uploadingImage1 = false; break;
            case 2: activity.uploadingImage2 = false; break;
            case 3: activity.uploadingImage3 = false; break;
            case 4: activity.uploadingImage4 = false; break;
            default: activity.uploadingImage5 = false; break;
        }
        frame().findViewById(new int[]{R.id.progressBarImage1, R.id.progressBarImage2, R.id.progressBarImage3, R.id.progressBarImage4, R.id.progressBarImage5}[slot - 1]).setVisibility(View.GONE);
    }

    @Override
    public void onUploaded(String name) {
        finished();
        setUrl(name);
    }

    @Override
    public void onFailed() {
        finished();
        frame().findViewById(new int[]{R.id.retryImage1, R.id.retryImage2, R.id.retryImage3, R.id.retryImage4, R.id.retryImage5}[slot - 1]).setVisibility(View.VISIBLE);
    }
}
