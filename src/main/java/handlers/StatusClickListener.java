package handlers;

import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 3 (DiscountCodeCreateEditActivity's status row): flips the row's switch.
 */
public class StatusClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public StatusClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                ((DiscountCodeCreateEditActivity) owner).statusSwitch.toggle();
                break;
        }
    }
}
