package common;

import android.view.View;

import DataModels.Product;
import ir.torlerix.pasazh.SelectProductActivity;

/**
 * Case 7 (SelectProductActivity's strip of chosen products): takes the product out; the save
 * button hides with the last one.
 */
public class SelectedItemRemoveListener implements SelectedProductsAdapter.OnItemRemove {
    private final Object owner;
    private final int n;

    public SelectedItemRemoveListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onRemove(Product product, int position) {
        switch (n) {
            case 7:
                SelectProductActivity activity = (SelectProductActivity) owner;
                activity.selectedAdapter.toggle(product);
                activity.titleText.setVisibility(activity.selectedAdapter.products.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
