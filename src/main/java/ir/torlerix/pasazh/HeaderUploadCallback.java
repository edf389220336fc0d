package ir.torlerix.pasazh;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import util.ToastHelper;

/** The new header was sent: it waits for review; a failure shows the refusal mark. */
class HeaderUploadCallback implements ApiCallback {
    private final ShopActivitiy activity;

    HeaderUploadCallback(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        activity.headerFrame.setVisibility(View.GONE);
        activity.headerBarasiView.setVisibility(View.VISIBLE);
        activity.headerErrorView.setVisibility(View.GONE);
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
        activity.headerFrame.setVisibility(View.GONE);
        activity.headerErrorView.setVisibility(View.VISIBLE);
        ToastHelper.show(activity, message);
    }
}
