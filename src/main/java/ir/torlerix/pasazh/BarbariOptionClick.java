package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's freight row (CreateProductActivity): chooses its option. */
class BarbariOptionClick extends RayeganOptionClick {
    BarbariOptionClick(CreateProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
