package listeners;

import android.view.View;

import DataModels.ProductFilter;
import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 5 (FilterProductActivity's clear button): empties the prices, turns the switches off, sets
 * the location to all and, where the group may be changed, the group to all groups without
 * specifications.
 */
public class ClearFilterClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClearFilterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                FilterProductActivity activity = (FilterProductActivity) owner;
                activity.minPriceInput.setText("");
                activity.maxPriceInput.setText("");
                activity.offerSwitch.setChecked(false);
                activity.freeSendSwitch.setChecked(false);
                activity.pasazhPickedSwitch.setChecked(false);
                activity.quantitySwitch.setChecked(false);
                activity.provinceSpinner.setSelection(0);
                activity.citySpinner.setSelection(0);
                if (!activity.productFilter.isNotAllowedFilterGroup()) {
                    activity.productFilter.setGroup(new ProductFilter().getGroup());
                    activity.productFilter.specifications = null;
                    activity.pickGroupText.setText(activity.productFilter.getGroup().name);
                    activity.specificationHolder.removeAllViews();
                }
                break;
        }
    }
}
