package callbacks;

import android.view.View;
import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.TransmissionSettingActivity;

/**
 * Case 0 (FilterProductActivity's picked by Pasazh switch): sets the filter's pasazh_picked, 1 for on.
 * Case 1 (TransmissionSettingActivity's price rule switch): shows the rule's fields while it is on.
 */
public class OnPriceSwitchChangedListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int n;

    public OnPriceSwitchChangedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 0:
                ((FilterProductActivity) owner).productFilter.pasazh_picked = isChecked ? 1 : 0;
                break;
            case 1:
                ((TransmissionSettingActivity) owner).priceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
