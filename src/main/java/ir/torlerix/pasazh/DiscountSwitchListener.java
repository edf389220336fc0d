package ir.torlerix.pasazh;

import android.view.View;
import android.widget.CompoundButton;

/**
 * CreateProductActivity's discount switch: shows or hides the discount fields. The product forms'
 * other switches with a panel extend this one.
 */
class DiscountSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final View panel;

    DiscountSwitchListener(CreateProductActivity activity) {
        this(activity.discountPanel);
    }

    DiscountSwitchListener(View panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        panel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
