package i;

import DataModels.ProductFilter;

/**
 * The shop's own products in a plist that it adds products to.
 */
public class PlanListFragment extends ProductListFragment {

    @Override
    void limit(ProductFilter filter) {
        super.limit(filter);
        filter.setShop(shop);
    }
}
