package app.ui.listeners;

import android.view.View;

import ir.torlerix.pasazh.CartFactorActivity;

/**
 * CartFactorActivity's close button.
 */
public class FactorFinishClickListener implements View.OnClickListener {
    private final CartFactorActivity activity;

    public FactorFinishClickListener(CartFactorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
