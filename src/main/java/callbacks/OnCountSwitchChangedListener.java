package callbacks;

import android.view.View;
import android.widget.CompoundButton;

import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.TransmissionSettingActivity;

/**
 * Case 0 (FilterProductActivity's in stock switch): sets the filter's only_has_quantity, 1 for on.
 * Case 1 (TransmissionSettingActivity's count rule switch): shows the rule's fields while it is on.
 */
public class OnCountSwitchChangedListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int n;

    public OnCountSwitchChangedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 0:
                ((FilterProductActivity) owner).productFilter.only_has_quantity = isChecked ? 1 : 0;
                break;
            case 1:
                ((TransmissionSettingActivity) owner).countLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
