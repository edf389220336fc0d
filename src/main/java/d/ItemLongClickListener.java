package d;

import android.widget.Toast;

import a.StatisticsAdapter;

/**
 * Case 8 (PlistStatisticsActivity's product rows, held): shows the product's whole name.
 */
public class ItemLongClickListener implements StatisticsAdapter.ItemListener {
    private final Object owner;
    private final int n;

    public ItemLongClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onItem(StatisticsAdapter adapter, int position) {
        switch (n) {
            case 8:
                Toast.makeText(adapter.context, adapter.products.get(position).name, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
