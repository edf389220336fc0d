package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * CreateProductActivity's more-info switch: shows or hides the technical info and link.
 */
class AddMoreInfoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CreateProductActivity activity;

    AddMoreInfoSwitchListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.addMoreInfoPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
