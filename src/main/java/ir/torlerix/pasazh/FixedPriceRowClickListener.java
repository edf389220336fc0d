package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's fixed price row: chooses its option.
 */
class FixedPriceRowClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton option;

    FixedPriceRowClickListener(EditProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
