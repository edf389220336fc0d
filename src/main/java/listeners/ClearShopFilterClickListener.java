package listeners;

import android.view.View;

import DataModels.ShopFilter;
import ir.torlerix.pasazh.FilterShopActivity;

/**
 * Case 6 (FilterShopActivity's clear text): back to all provinces and cities.
 */
public class ClearShopFilterClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClearShopFilterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                FilterShopActivity activity = (FilterShopActivity) owner;
                ShopFilter cleared = new ShopFilter();
                activity.shopFilter.province = cleared.province;
                activity.shopFilter.city = cleared.city;
                activity.provinceSpinner.setSelection(0);
                activity.citySpinner.setSelection(0);
                break;
        }
    }
}
