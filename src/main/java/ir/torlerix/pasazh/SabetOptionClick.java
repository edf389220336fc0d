package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's fixed price row (CreateProductActivity): chooses its option. */
class SabetOptionClick extends RayeganOptionClick {
    SabetOptionClick(CreateProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
