package callbacks;

import ir.torlerix.pasazh.CartPayActivity;
import services.Cart;

/**
 * Hears a loaded cart. Case 5 (CartPayActivity): the cart is ready; the summary and the gift
 * share, which rest on the items' price, are filled, and the content shows if the balances are in
 * too. The cart screens' managers override onCartChanged.
 */
public class CartChangeListener {
    private final Object owner;
    private final int n;

    public CartChangeListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onCartChanged(Cart cart) {
        switch (n) {
            case 5:
                CartPayActivity activity = (CartPayActivity) owner;
                activity.ready = true;
                activity.updateSummary();
                activity.updateGiftUsage();
                activity.showContentIfReady();
                break;
        }
    }
}
