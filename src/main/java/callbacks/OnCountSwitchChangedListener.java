package callbacks;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 0 (FilterProductActivity's in stock switch): sets the filter's only_has_quantity, 1 for on.
 */
public class OnCountSwitchChangedListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterProductActivity activity;
    private final int n;

    public OnCountSwitchChangedListener(FilterProductActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 0:
                activity.productFilter.only_has_quantity = isChecked ? 1 : 0;
                break;
        }
    }
}
