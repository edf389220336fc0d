package a;

import DataModels.Specification;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.torlerix.pasazh.ProductSpecificationActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 4 (ProductSpecificationActivity's specification row): a dialog of the specification's
 * values to tick; closing it rebuilds the combinations.
 */
public class SpecificationClickListener implements View.OnClickListener {
    private final ProductSpecificationActivity activity;
    private final Specification specification;
    private final int n;

    public SpecificationClickListener(ProductSpecificationActivity activity, Specification specification, int n) {
        this.activity = activity;
        this.specification = specification;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                int count = specification.specification_items.size();
                String[] names = new String[count];
                boolean[] selected = new boolean[count];
                for (int i = 0; i < count; i++) {
                    names[i] = specification.specification_items.get(i).title;
                    selected[i] = specification.specification_items.get(i).isSelected;
                }
                activity.dialog = new AlertDialog.Builder(activity)
                        .setTitle(specification.name)
                        .setMultiChoiceItems(names, selected, (dialog, which, isChecked) ->
                                specification.specification_items.get(which).isSelected = isChecked)
                        .setPositiveButton(activity.getString(R.string.product_save), null)
                        .setOnDismissListener(dialog -> activity.buildProductSpecifications())
                        .show();
                break;
        }
    }
}
