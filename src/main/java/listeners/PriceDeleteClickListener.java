package listeners;

import android.view.View;

import ir.torlerix.pasazh.MultiPriceActivity;

/** Deletes the price row at index n of MultiPriceActivity and rebuilds the rows. */
public class PriceDeleteClickListener implements View.OnClickListener {
    private final MultiPriceActivity activity;
    private final int n;

    public PriceDeleteClickListener(MultiPriceActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        activity.prices.remove(n);
        activity.refreshPriceRows();
    }
}
