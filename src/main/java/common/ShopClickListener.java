package common;

import android.content.Intent;
import android.view.View;

import DataModels.Shop;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 3 (SearchProductActivity's shop suggestions): opens the shop's page in the main screen, as
 * a link to it does.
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
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("shop", "shop");
                intent.putExtra("shop_uid", shop.uid);
                activity.startActivity(intent);
                break;
        }
    }
}
