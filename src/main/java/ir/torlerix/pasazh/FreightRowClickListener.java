package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's freight row (EditProductActivity): chooses its option. */
class FreightRowClickListener extends RayeganOptionClick {
    FreightRowClickListener(EditProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
