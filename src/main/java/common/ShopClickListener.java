package common;

import android.content.Intent;
import android.view.View;

import DataModels.Shop;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 3 (SearchProductActivity's shop suggestions): opens the shop's page in the main screen (its
 * "shop" action).
 */
public class ShopClickListener implements View.OnClickListener {
    private final Object owner;
    private final Shop shop;
    private final int n;

    public ShopClickListener(Object owner, Shop shop, int n) {
        this.owner = owner;
        this.shop = shop;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                SearchProductActivity activity = (SearchProductActivity) owner;
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("action", "shop")
                        .putExtra("shopId", String.valueOf(shop.uid)));
                break;
        }
    }
}
