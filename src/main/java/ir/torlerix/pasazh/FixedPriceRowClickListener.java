package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's fixed price row (EditProductActivity): chooses its option. */
class FixedPriceRowClickListener extends RayeganOptionClick {
    FixedPriceRowClickListener(EditProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
