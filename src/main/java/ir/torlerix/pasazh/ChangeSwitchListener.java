package ir.torlerix.pasazh;

import android.widget.CompoundButton;

/**
 * CreateProductActivity's negotiable switch: nothing shows it; its state is sent on save.
 */
class ChangeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CreateProductActivity activity;

    ChangeSwitchListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }
}
