package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's post row: chooses its option.
 */
class PostRowClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton option;

    PostRowClickListener(EditProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
