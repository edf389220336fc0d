package actions;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 6 (ShopSettingActivity's pending information row, with one approved): opens the pending
 * seller information (request 100).
 */
public class ItemClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ItemClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                activity.startActivityForResult(new Intent(activity, UserInformationActivity.class)
                        .putExtra("user_information", activity.shop.user.user_information_pending), 100);
                break;
        }
    }
}
