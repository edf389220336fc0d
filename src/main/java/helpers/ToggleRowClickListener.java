package helpers;

import ir.torlerix.pasazh.ShopCalendarActivity;
import ir.torlerix.pasazh.ShopAdminActivity;
import ir.torlerix.pasazh.CreateEditProductActivity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.AddAddressActivity;
import ir.torlerix.pasazh.CartActivity;
import ir.torlerix.pasazh.CartPayActivity;
import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 4 (CartActivity's continue): opens CartPayActivity with the cart's address, or the
 * address picker (AddAddressActivity, mode 2) while the cart has none.
 * Case 5 (the product form's display row): turns its switch over.
 * Case 7 (ShopSettingActivity's chat row): turns the chat switch over.
 * Case 6 (ShopAdminActivity's calendar row): opens ShopCalendarActivity.
 */
public class ToggleRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ToggleRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ShopAdminActivity shopAdmin = (ShopAdminActivity) owner;
                shopAdmin.startActivity(new Intent(shopAdmin, ShopCalendarActivity.class));
                break;
            case 5:
                ((CreateEditProductActivity) owner).displaySwitch.toggle();
                break;
            case 4:
                CartActivity activity = (CartActivity) owner;
                if (activity.cartAdapter.address != null) {
                    activity.startActivity(new Intent(activity, CartPayActivity.class).putExtra("address", activity.cartAdapter.address));
                } else {
                    activity.startActivity(new Intent(activity, AddAddressActivity.class).putExtra("mode", 2));
                }
                break;
            case 7:
                ((ShopSettingActivity) owner).chatSwitch.toggle();
                break;
        }
    }
}
