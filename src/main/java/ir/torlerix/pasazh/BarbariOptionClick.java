package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's freight row: chooses its option.
 */
class BarbariOptionClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final RadioButton option;

    BarbariOptionClick(CreateProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
