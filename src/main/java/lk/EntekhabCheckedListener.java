package lk;

import DataModels.ProductSpecification;

import android.widget.CompoundButton;

import ir.torlerix.pasazh.ProductSpecificationActivity;

/** Case 1 (ProductSpecificationActivity's select-all box): checks or unchecks every combination. */
public class EntekhabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int n;

    public EntekhabCheckedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (n) {
            case 1:
                ProductSpecificationActivity activity = (ProductSpecificationActivity) owner;
                if (activity.productSpecifications == null) {
                    return;
                }
                activity.specificationListHolder.removeAllViews();
                for (ProductSpecification productSpecification : activity.productSpecifications) {
                    productSpecification.setChecked(isChecked);
                    activity.specificationListHolder.addView(productSpecification.getPickerView(activity));
                }
                break;
        }
    }
}
