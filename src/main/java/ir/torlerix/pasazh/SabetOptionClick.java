package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's fixed price row: chooses its option.
 */
class SabetOptionClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final RadioButton option;

    SabetOptionClick(CreateProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
