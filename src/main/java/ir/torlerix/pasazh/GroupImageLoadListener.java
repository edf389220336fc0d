package ir.torlerix.pasazh;

import api.ImageFetcher;

import model.CategoryFilter;

/** CreateProductActivity's picked group, loaded: shown as "subgroup / group". */
class GroupImageLoadListener implements ImageFetcher.Listener {
    private final CreateProductActivity activity;

    GroupImageLoadListener(CreateProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupLoaded(CategoryFilter group, CategoryFilter parent) {
        activity.showSelectedGroup(parent, group);
    }
}
