package helpers;

import ir.torlerix.pasazh.CartActivity;
import services.Cart;

/**
 * Hears the cart's manager once the cart is loaded. Case 6 (CartActivity): shows the total to pay.
 */
public class CartUpdateListener {
    private final Object owner;
    private final int n;

    public CartUpdateListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onCartUpdated(Cart cart) {
        switch (n) {
            case 6:
                ((CartActivity) owner).totalPriceText.setText(String.format("%,d", cart.getTotalPriceWithDiscount()) + " تومان");
                break;
        }
    }
}
