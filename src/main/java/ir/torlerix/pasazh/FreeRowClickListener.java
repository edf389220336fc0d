package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's free row (EditProductActivity): chooses its option. */
class FreeRowClickListener extends RayeganOptionClick {
    FreeRowClickListener(EditProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
