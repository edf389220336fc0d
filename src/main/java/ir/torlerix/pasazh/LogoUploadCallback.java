package ir.torlerix.pasazh;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import util.ToastHelper;

/** The new logo was sent: it waits for review; a failure shows the refusal mark. */
class LogoUploadCallback implements ApiCallback {
    private final ShopActivitiy activity;

    LogoUploadCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        activity.logoFrame.setVisibility(View.GONE);
        activity.logoBarasiView.setVisibility(View.VISIBLE);
        activity.logoErrorView.setVisibility(View.GONE);
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
        activity.logoFrame.setVisibility(View.GONE);
        activity.logoErrorView.setVisibility(View.VISIBLE);
        ToastHelper.show(activity, message);
    }
}
