package ir.torlerix.pasazh;

import android.content.DialogInterface;

import org.json.JSONObject;

import api.ApiCallback;
import api.ApiRequest;
import util.ToastHelper;

/** The options sheet: 0 the shop's contact information, 1 reports the shop ("shop/report"). */
class OptionsItemListener implements DialogInterface.OnClickListener {
    private final ShopActivitiy activity;

    OptionsItemListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.showShopInfoDialog();
            return;
        }
        ApiRequest report = new ApiRequest(activity);
        report.endpoint = "shop/report";
        report.setShopUid(activity.shopUid);
        report.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String message, JSONObject data) {
                ToastHelper.showSuccess(activity, activity.getString(R.string.shop_reported));
            }

            @Override
            public void _RESULT_ERROR(int error_code, String message) {
                ToastHelper.showWarning(activity, message);
            }
        });
    }
}
