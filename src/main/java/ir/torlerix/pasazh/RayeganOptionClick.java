package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's free row: chooses its option. The other rows' listeners, in both product
 * forms, extend this one.
 */
class RayeganOptionClick implements View.OnClickListener {
    private final RadioButton option;

    RayeganOptionClick(Object activity, RadioButton option) {
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        option.performClick();
    }
}
