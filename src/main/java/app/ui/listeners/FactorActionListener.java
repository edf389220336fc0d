package app.ui.listeners;

import ir.torlerix.pasazh.CartFactorActivity;
import services.Cart;

/**
 * Hears CartFactorActivity's factor: the pay button shows the total to pay.
 */
public class FactorActionListener {
    private final CartFactorActivity activity;

    public FactorActionListener(CartFactorActivity activity) {
        this.activity = activity;
    }

    public void onFactorLoaded(Cart cart) {
        activity.payButtonText.setText("پرداخت " + String.format("%,d", cart.getTotalPriceWithDiscount()) + " تومان");
    }
}
