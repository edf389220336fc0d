package DataModels;

import ir.torlerix.pasazh.ProductPickerActivity;
import s.ProductListController;

/**
 * Case 3 (ProductPickerActivity's list): after each page, the empty message names the filter's group.
 */
public class ProductListListener implements ProductListController.ListListener {
    private final Object owner;
    private final int n;

    public ProductListListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onListLoaded(ProductListController controller) {
        switch (n) {
            case 3:
                ((ProductPickerActivity) owner).updateEmptyMessage();
                break;
        }
    }
}
