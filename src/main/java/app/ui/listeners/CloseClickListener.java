package app.ui.listeners;

import android.view.View;

import ir.torlerix.pasazh.CartAddressActivity;

/**
 * CartAddressActivity's close button.
 */
public class CloseClickListener implements View.OnClickListener {
    private final CartAddressActivity activity;

    public CloseClickListener(CartAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
