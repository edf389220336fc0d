package callbacks;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 0 (FilterProductActivity's picked by Pasazh switch): sets the filter's pasazh_picked, 1 for on.
 */
public class OnPriceSwitchChangedListener implements CompoundButton.OnCheckedChangeListener {
    private final FilterProductActivity activity;
    private final int n;

    public OnPriceSwitchChangedListener(FilterProductActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 0:
                activity.productFilter.pasazh_picked = isChecked ? 1 : 0;
                break;
        }
    }
}
