package ir.torlerix.pasazh;

import android.view.View;

/** A failed upload's retry in EditProductActivity (slot 1; the other slots' extend this one). */
class Image1RetryListener implements View.OnClickListener {
    private final Image1UploadListener slot;

    Image1RetryListener(EditProductActivity activity) {
        this(activity, 1);
    }

    Image1RetryListener(EditProductActivity activity, int slot) {
        this.slot = new Image1UploadListener(activity, slot);
    }

    @Override
    public void onClick(View view) {
        slot.upload();
    }
}
