package handlers;

import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 6 (DiscountCodeCreateEditActivity's visibility row): flips the row's switch.
 */
public class VisibilityClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public VisibilityClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((DiscountCodeCreateEditActivity) owner).visibilitySwitch.toggle();
                break;
        }
    }
}
