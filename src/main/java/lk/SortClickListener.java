package lk;

import android.view.View;

import DataModels.ProductSort;
import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * A sort row of ProductPickerActivity's sort panel: orders the list by this sort, marks it as the
 * only selected one, shows its title and closes the panel.
 */
public class SortClickListener implements View.OnClickListener {
    private final ProductPickerActivity activity;
    private final ProductSort productSort;

    public SortClickListener(ProductPickerActivity activity, ProductSort productSort) {
        this.activity = activity;
        this.productSort = productSort;
    }

    @Override
    public void onClick(View view) {
        activity.listController.productFilter.setProductSort(productSort);
        activity.clearSortSelection();
        productSort.setSelected(activity, true);
        activity.sortTextView.setText(productSort.getTitle());
        activity.hideSortPanel();
        activity.listController.reload();
    }
}
