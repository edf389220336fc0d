package actions;

import android.view.View;

import ir.torlerix.pasazh.EventActivity;

/**
 * Told when a product list's page has loaded. Case 5 (EventActivity): the sort card shows while
 * the list has products to sort.
 */
public class ProductLoadListener {
    private final Object owner;
    private final int n;

    public ProductLoadListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onLoaded(int page, int count) {
        switch (n) {
            case 5:
                EventActivity activity = (EventActivity) owner;
                activity.filterCard.setVisibility(activity.productListLoader.products.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
