package a;

import s.ProductListController;

/**
 * Case 5 (PlistStatisticsActivity's product rows): opens the tapped product's page.
 */
public class ItemClickListener implements StatisticsAdapter.ItemListener {
    private final Object owner;
    private final int n;

    public ItemClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onItem(StatisticsAdapter adapter, int position) {
        switch (n) {
            case 5:
                ProductListController.openProduct(adapter.context, adapter.products.get(position));
                break;
        }
    }
}
