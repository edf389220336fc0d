package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * CreateProductActivity's discount switch: shows or hides the discount fields.
 */
class DiscountSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final CreateProductActivity activity;

    DiscountSwitchListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.discountPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
