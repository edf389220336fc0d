package interactions;

import android.view.View;

import org.json.JSONObject;

import analytics.Analytics;
import api.ApiCallback;
import api.ApiRequest;
import dialogs.ConfirmDialog;
import ir.torlerix.pasazh.R;
import ir.torlerix.pasazh.ShopSettingActivity;
import utils.ToastUtils;

/**
 * Case 6 (ShopSettingActivity's delete seller, for a seller of the shop): once confirmed, the
 * signed-in seller leaves the shop ("shop/leave-seller"); then the sellers are announced changed
 * (eps_SellerChanged) and the screen closes. A refusal is shown and the dialog stays.
 */
public class DialogClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DialogClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ShopSettingActivity activity = (ShopSettingActivity) owner;
                ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.title = activity.getString(R.string.shop_setting_delete_seller);
                dialog.message = activity.getString(R.string.shop_setting_delete_seller_message);
                dialog.addButton(activity.getString(R.string.shop_setting_cancel), dialog::dismiss);
                dialog.addButton(activity.getString(R.string.shop_setting_delete_seller), () -> {
                    ApiRequest request = new ApiRequest(activity);
                    request.endpoint = "shop/leave-seller";
                    request.setUid(activity.shop.uid);
                    request.send(new ApiCallback() {
                        @Override
                        public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                            dialog.dismiss();
                            Analytics.sendBroadcast(activity, "eps_SellerChanged");
                            activity.finish();
                        }

                        @Override
                        public void _RESULT_ERROR(int errorCode, String message) {
                            ToastUtils.showError(activity, message);
                        }
                    });
                });
                dialog.show();
                break;
        }
    }
}
