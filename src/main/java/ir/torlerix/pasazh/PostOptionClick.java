package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's post row (CreateProductActivity): chooses its option. */
class PostOptionClick extends RayeganOptionClick {
    PostOptionClick(CreateProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
