package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import DataModels.ProductFilter;
import DataModels.Specification;
import DataModels.SpecificationItem;
import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 7 (FilterProductActivity's done button): the chosen specification values' ids go into the
 * filter, which is answered as "productFilter" with RESULT_OK.
 */
public class FilterFinishClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FilterFinishClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FilterProductActivity activity = (FilterProductActivity) owner;
                ProductFilter filter = activity.productFilter;
                filter.specification_item_ids.clear();
                if (filter.specifications != null) {
                    for (Specification specification : filter.specifications) {
                        for (SpecificationItem item : specification.specification_items) {
                            if (item.isSelected) {
                                filter.specification_item_ids.add(item.id);
                            }
                        }
                    }
                }
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("productFilter", filter));
                activity.finish();
                break;
        }
    }
}
