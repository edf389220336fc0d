package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * EditProductActivity's discount switch: shows or hides the discount fields.
 */
class DiscountCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final EditProductActivity activity;

    DiscountCheckedListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.discountPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
