package handlers;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ShopInfoActivity;
import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 10 (ShopSettingActivity's shop information row) opens the shop's information form,
 * ShopInfoActivity, with the shop.
 */
public class ViewClickHandler implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ViewClickHandler(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                activity.startActivity(new Intent(activity, ShopInfoActivity.class).putExtra("shop", activity.shop));
                break;
        }
    }
}
