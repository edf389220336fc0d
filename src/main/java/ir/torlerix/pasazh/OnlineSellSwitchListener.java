package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * CreateProductActivity's online sale switch: shows or hides the stock field.
 */
class OnlineSellSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CreateProductActivity activity;

    OnlineSellSwitchListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.quantityPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
