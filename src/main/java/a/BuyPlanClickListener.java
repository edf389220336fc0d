package a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.plist.BuyPlistPlanActivity;
import ir.torlerix.pasazh.plist.PlistActivity;

/**
 * Case 5 (InstaPostActivity's finish button) and case 8 (ShopPickerActivity's): close
 * the screen. Case 9 (PlistActivity's buy
 * plan button): opens the plist's plans to buy, with the plist and the shop.
 */
public class BuyPlanClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyPlanClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
            case 8:
                ((Activity) owner).finish();
                break;
            case 9:
                PlistActivity activity = (PlistActivity) owner;
                activity.startActivity(new Intent(activity, BuyPlistPlanActivity.class)
                        .putExtra("plist", activity.plist).putExtra("shop", activity.shop));
                break;
        }
    }
}
