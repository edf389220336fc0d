package switches;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 0 (DiscountCodeCreateEditActivity's visibility switch): the code is shown to buyers (1) or
 * hidden (0).
 */
public class VisibilityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int n;

    public VisibilityCheckedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (n) {
            case 0:
                ((DiscountCodeCreateEditActivity) owner).visibility = checked ? 1 : 0;
                break;
        }
    }
}
