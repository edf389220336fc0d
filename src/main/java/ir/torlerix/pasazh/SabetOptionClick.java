package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's fixed price row: chooses its option.
 */
class SabetOptionClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final android.widget.RadioButton option;

    SabetOptionClick(CreateProductActivity activity, android.widget.RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
