package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's free row: chooses its option.
 */
class FreeRowClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton option;

    FreeRowClickListener(EditProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
