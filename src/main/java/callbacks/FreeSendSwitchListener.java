package callbacks;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * FilterProductActivity's free shipping switch: sets the filter's has_free_shipping, 1 for on.
 */
public class FreeSendSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterProductActivity activity;

    public FreeSendSwitchListener(FilterProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.productFilter.has_free_shipping = isChecked ? 1 : 0;
    }
}
