package d;

import android.content.Intent;
import android.view.View;

import DataModels.ProductFilter;
import ir.torlerix.pasazh.ProductPickerActivity;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 10 (ProductPickerActivity's search bar): opens the search with the list's filter, and its
 * group when one is chosen.
 */
public class NationalCardClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ProductPickerActivity activity = (ProductPickerActivity) owner;
                ProductFilter filter = activity.listController.productFilter;
                Intent intent = new Intent(activity, SearchProductActivity.class);
                intent.putExtra("product_filter", filter);
                if (filter.getGroup().uid != -1) {
                    intent.putExtra("group", filter.getGroup());
                }
                activity.startActivity(intent);
                break;
        }
    }
}
