package d;

import android.content.Intent;
import android.view.View;

import DataModels.ProductFilter;
import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.ProductPickerActivity;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Click handler built as new NationalCardClickListener(screen, n). Case 7 (FactorContentActivity's
 * change-code row): opens the tracking code field, holding the current code, to save a new one.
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
            case 7:
                FactorContentActivity activity = (FactorContentActivity) owner;
                activity.codePeygiriEdit.setText(activity.factorContent.shop_to_pasazh_rahgiri);
                activity.codeRahgiriHolder.setVisibility(View.VISIBLE);
                activity.changeCodeLayout.setVisibility(View.GONE);
                break;
            case 10:
                ProductPickerActivity picker = (ProductPickerActivity) owner;
                ProductFilter filter = picker.listController.productFilter;
                Intent intent = new Intent(picker, SearchProductActivity.class);
                intent.putExtra("product_filter", filter);
                if (filter.getGroup().uid != -1) {
                    intent.putExtra("group", filter.getGroup());
                }
                picker.startActivity(intent);
                break;
        }
    }
}
