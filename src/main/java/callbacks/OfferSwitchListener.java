package callbacks;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * FilterProductActivity's discount switch: sets the filter's has_discount, 1 for on.
 */
public class OfferSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterProductActivity activity;

    public OfferSwitchListener(FilterProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.productFilter.has_discount = isChecked ? 1 : 0;
    }
}
