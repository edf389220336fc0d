package ir.torlerix.pasazh;

import android.view.View;

import Views.AutoOptimizedNetworkImageView;

import util.ImagePicker;

/**
 * An image slot's upload in CreateProductActivity (slot 1; the other slots' callbacks extend this
 * one): done, the slot keeps the image's name for the product; failed, the slot offers retry.
 */
class ImageUploadCallback1 implements ImagePicker.UploadListener {
    final CreateProductActivity activity;
    final int slot;

    ImageUploadCallback1(CreateProductActivity activity) {
        this(activity, 1);
    }

    ImageUploadCallback1(CreateProductActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    View frame() {
        return new View[]{activity.imageFrame1, activity.imageFrame2, activity.imageFrame3, activity.imageFrame4, activity.imageFrame5}[slot - 1];
    }

    AutoOptimizedNetworkImageView image() {
        return new AutoOptimizedNetworkImageView[]{activity.productImage1, activity.productImage2, activity.productImage3, activity.productImage4, activity.productImage5}[slot - 1];
    }

    void setUploading(boolean uploading) {
        switch (slot) {
            case 1: activity.imageUploading1 = uploading; break;
            case 2: activity.imageUploading2 = uploading; break;
            case 3: activity.imageUploading3 = uploading; break;
            case 4: activity.imageUploading4 = uploading; break;
            default: activity.imageUploading5 = uploading; break;
        }
    }

    /** The uploaded images' names in slot order, comma separated. */
    void collectImages() {
        StringBuilder names = new StringBuilder();
        for (View frame : new View[]{activity.imageFrame1, activity.imageFrame2, activity.imageFrame3, activity.imageFrame4, activity.imageFrame5}) {
            if (frame.getTag() != null) {
                names.append(names.length() > 0 ? "," : "").append(frame.getTag());
            }
        }
        activity.selectedImages = names.toString();
    }

    private void finished() {
        activity.pendingUploads--;
        setUploading(false);
        frame().findViewById(new int[]{R.id.progressBarImage1, R.id.progressBarImage2, R.id.progressBarImage3, R.id.progressBarImage4, R.id.progressBarImage5}[slot - 1]).setVisibility(View.GONE);
    }

    @Override
    public void onUploaded(String name) {
        finished();
        frame().setTag(name);
        collectImages();
    }

    @Override
    public void onFailed() {
        finished();
        frame().findViewById(new int[]{R.id.retryImage1, R.id.retryImage2, R.id.retryImage3, R.id.retryImage4, R.id.retryImage5}[slot - 1]).setVisibility(View.VISIBLE);
    }
}
