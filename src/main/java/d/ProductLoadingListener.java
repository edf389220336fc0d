package d;

import DataModels.Product;
import ir.torlerix.pasazh.ProductPickerActivity;
import s.ProductListController;

/**
 * Case 4 (ProductPickerActivity's loaded list): a tapped product opens its page.
 */
public class ProductLoadingListener implements ProductListController.ProductListener {
    private final Object owner;
    private final int n;

    public ProductLoadingListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onProductClick(Product product, int position) {
        switch (n) {
            case 4:
                ((ProductPickerActivity) owner).listController.openProduct(product);
                break;
        }
    }
}
