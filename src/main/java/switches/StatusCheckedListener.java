package switches;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * DiscountCodeCreateEditActivity's status switch: the code is active (1) or not (0).
 */
public class StatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final DiscountCodeCreateEditActivity activity;

    public StatusCheckedListener(DiscountCodeCreateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.status = checked ? 1 : 0;
    }
}
