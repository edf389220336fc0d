package DataModels;

import android.Manifest;
import android.view.View;
import androidx.core.app.ActivityCompat;


import ir.torlerix.pasazh.CartPayActivity;
import ir.torlerix.pasazh.ShopSettingActivity;

/**
 * Case 4 (CartPayActivity's discount code save): the typed code is kept for the payment and
 * shown in place of the field; an empty field keeps the form. Case 4 (ShopSettingActivity's logo):
 * asks for the storage permission (request 1), whose grant opens the picker for the logo.
 */
public class ActionClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ActionClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                if (owner instanceof ShopSettingActivity) {
                    ShopSettingActivity shopSetting = (ShopSettingActivity) owner;
                    shopSetting.pendingLogoPick = true;
                    ActivityCompat.requestPermissions(shopSetting, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    break;
                }
                CartPayActivity activity = (CartPayActivity) owner;
                String code = activity.discountCodeInput.getText().toString().trim();
                if (!code.isEmpty()) {
                    activity.discountCode = code;
                    activity.discountCodeText.setText(code);
                    activity.setDiscountCodeLayout.setVisibility(View.GONE);
                    activity.discountCodeLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
