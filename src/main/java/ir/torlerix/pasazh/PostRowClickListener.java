package ir.torlerix.pasazh;

import android.widget.RadioButton;

/** The delivery dialog's post row (EditProductActivity): chooses its option. */
class PostRowClickListener extends RayeganOptionClick {
    PostRowClickListener(EditProductActivity activity, RadioButton option) {
        super(activity, option);
    }
}
