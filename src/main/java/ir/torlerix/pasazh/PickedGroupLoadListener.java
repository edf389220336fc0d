package ir.torlerix.pasazh;

import api.ImageFetcher;
import model.CategoryFilter;

/**
 * EditProductActivity's newly picked group, loaded: shown as "group / subgroup".
 */
class PickedGroupLoadListener implements ImageFetcher.Listener {
    private final EditProductActivity activity;

    PickedGroupLoadListener(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupLoaded(CategoryFilter group, CategoryFilter parent) {
        activity.updateGroupLabel(group, parent);
    }
}
