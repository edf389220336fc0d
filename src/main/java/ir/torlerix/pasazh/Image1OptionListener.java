package ir.torlerix.pasazh;

import android.content.DialogInterface;
import android.view.View;

import util.ImagePicker;

/**
 * The choices for a filled image slot in EditProductActivity (slot 1; the other slots' listeners
 * extend this one): 0 picks a new image (request 100 + slot), 1 deletes the slot's image.
 */
class Image1OptionListener implements DialogInterface.OnClickListener {
    private final Image1UploadListener slot;

    Image1OptionListener(EditProductActivity activity) {
        this(activity, 1);
    }

    Image1OptionListener(EditProductActivity activity, int slot) {
        this.slot = new Image1UploadListener(activity, slot);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ImagePicker.pick(slot.activity, 100 + slot.slot);
            return;
        }
        slot.setBitmap(null);
        slot.setUrl("");
        slot.frame().setVisibility(View.GONE);
    }
}
