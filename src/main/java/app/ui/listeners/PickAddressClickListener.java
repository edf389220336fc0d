package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.CartAddressActivity;
import ir.torlerix.pasazh.CartFactorActivity;

/**
 * CartAddressActivity's pick button: goes on to the factor for the checked address.
 */
public class PickAddressClickListener implements View.OnClickListener {
    private final CartAddressActivity activity;

    public PickAddressClickListener(CartAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CartFactorActivity.class));
    }
}
