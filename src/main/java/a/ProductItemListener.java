package a;

import DataModels.Product;
import ir.torlerix.pasazh.ProductPickerActivity;
import s.ProductListController;

/**
 * Case 3 (ProductPickerActivity's list): a tapped product opens its page.
 */
public class ProductItemListener implements ProductListController.ProductListener {
    private final Object owner;
    private final int n;

    public ProductItemListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onProductClick(Product product, int position) {
        switch (n) {
            case 3:
                ((ProductPickerActivity) owner).listController.openProduct(product);
                break;
        }
    }
}
