package d;

import ir.torlerix.pasazh.ShopInfoActivity;
import utils.UniqueAddressWatcher;

/**
 * Case 6 (ShopInfoActivity's unique address): keeps the address's last checked state.
 */
public class UniqueAddressCallback implements UniqueAddressWatcher.StateListener {
    private final Object owner;
    private final int n;

    public UniqueAddressCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onStateChanged(int state) {
        switch (n) {
            case 6:
                ((ShopInfoActivity) owner).pendingValue = state;
                break;
        }
    }
}
