package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's free row: chooses its option.
 */
class RayeganOptionClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final RadioButton option;

    RayeganOptionClick(CreateProductActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
