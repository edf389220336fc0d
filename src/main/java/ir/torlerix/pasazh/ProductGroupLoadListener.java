package ir.torlerix.pasazh;

import api.ImageFetcher;
import model.CategoryFilter;

/**
 * The edited product's group, loaded: shown, and kept as the product's group unless another is picked.
 */
class ProductGroupLoadListener implements ImageFetcher.Listener {
    private final EditProductActivity activity;

    ProductGroupLoadListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupLoaded(CategoryFilter group, CategoryFilter parent) {
        activity.selectedGroup = group;
        activity.updateGroupLabel(group, parent);
    }
}
