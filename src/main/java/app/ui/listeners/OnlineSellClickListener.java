package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.CartFactorActivity;
import ir.torlerix.pasazh.CartPayActivity;
import managers.CartManager;

/**
 * CartFactorActivity's online payment: the pay page for the address the factor was made for.
 */
public class OnlineSellClickListener implements View.OnClickListener {
    private final CartFactorActivity activity;

    public OnlineSellClickListener(CartFactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CartPayActivity.class)
                .putExtra("address", CartManager.getInstance(activity).getSelectedAddress()));
    }
}
