package listeners;

import ir.torlerix.pasazh.CreateShopActivity;
import utils.UniqueAddressWatcher;

/**
 * Case 4 (CreateShopActivity's unique address check): the address may be saved once the server
 * found it free (state 3).
 */
public class ItemClickListener implements UniqueAddressWatcher.StateListener {
    private final Object owner;
    private final int n;

    public ItemClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onStateChanged(int state) {
        switch (n) {
            case 4:
                ((CreateShopActivity) owner).hasUniqueAddress = state == 3;
                break;
        }
    }
}
