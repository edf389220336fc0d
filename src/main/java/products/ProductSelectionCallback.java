package products;

import android.content.Intent;
import android.view.View;

import DataModels.Product;
import ir.torlerix.pasazh.SelectProductActivity;
import s.ProductListController;

/**
 * A product tapped in SelectProductActivity's list. Mode 1 adds it to the strip of chosen products
 * (or takes it out), the save button showing while the strip holds any; mode 2 answers with the
 * product ("product") and closes.
 */
public class ProductSelectionCallback implements ProductListController.ProductListener {
    private final SelectProductActivity activity;

    public ProductSelectionCallback(SelectProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProductClick(Product product, int position) {
        if (activity.mode == 1) {
            activity.selectedAdapter.toggle(product);
            activity.titleText.setVisibility(activity.selectedAdapter.products.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            activity.setResult(SelectProductActivity.RESULT_OK, new Intent().putExtra("product", product));
            activity.finish();
        }
    }
}
