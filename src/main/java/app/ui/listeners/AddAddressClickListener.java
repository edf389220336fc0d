package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.AddAddressActivity;
import ir.torlerix.pasazh.CartAddressActivity;

/**
 * CartAddressActivity's add button: opens the saved addresses, where a new one is added.
 */
public class AddAddressClickListener implements View.OnClickListener {
    private final CartAddressActivity activity;

    public AddAddressClickListener(CartAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AddAddressActivity.class));
    }
}
