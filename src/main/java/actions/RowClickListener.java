package actions;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ShopSettingActivity;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 10 (ShopSettingActivity's approved information row, with none pending): opens the approved
 * seller information (request 100).
 */
public class RowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public RowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                activity.startActivityForResult(new Intent(activity, UserInformationActivity.class)
                        .putExtra("user_information", activity.shop.user.user_information_approved), 100);
                break;
        }
    }
}
