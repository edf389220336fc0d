package ir.torlerix.pasazh;

import android.content.DialogInterface;
import android.view.View;

import util.ImagePicker;

/**
 * The choices for a filled image slot in CreateProductActivity (slot 1; the other slots' listeners
 * extend this one): 0 picks a new image (request 100 + slot), 1 deletes the slot's image.
 */
class ImageOptionsListener1 implements DialogInterface.OnClickListener {
    private final ImageUploadCallback1 slot;

    ImageOptionsListener1(CreateProductActivity activity) {
        this(activity, 1);
    }

    ImageOptionsListener1(CreateProductActivity activity, int slot) {
        this.slot = new ImageUploadCallback1(activity, slot);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CreateProductActivity activity = slot.activity;
        if (which == 0) {
            ImagePicker.pick(activity, 100 + slot.slot);
            return;
        }
        switch (slot.slot) {
            case 1: activity.productBitmap1 = null; break;
            case 2: activity.productBitmap2 = null; break;
            case 3: activity.productBitmap3 = null; break;
            case 4: activity.productBitmap4 = null; break;
            default: activity.productBitmap5 = null; break;
        }
        slot.image().setImageBitmap(null);
        slot.frame().setTag(null);
        slot.frame().setVisibility(View.GONE);
        slot.collectImages();
    }
}
