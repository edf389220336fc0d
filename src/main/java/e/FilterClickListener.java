package e;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * Case 8 (ProductPickerActivity's filter row): opens the filter screen on the list's filter; its
 * answer (request 103) reloads the list.
 */
public class FilterClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FilterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ProductPickerActivity activity = (ProductPickerActivity) owner;
                Intent intent = new Intent(activity, FilterProductActivity.class);
                intent.putExtra("productFilter", activity.listController.productFilter);
                activity.startActivityForResult(intent, 103);
                break;
        }
    }
}
