package ir.torlerix.pasazh;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import util.ToastHelper;

/** The new logo (or header) was sent: it waits for review; a failure shows the refusal mark. */
class LogoUploadCallback implements ApiCallback {
    private final ShopActivitiy activity;
    private final View frame, reviewView, errorView;

    LogoUploadCallback(ShopActivitiy activity) {
        this(activity, activity.logoFrame, activity.logoBarasiView, activity.logoErrorView);
    }

    LogoUploadCallback(ShopActivitiy activity, View frame, View reviewView, View errorView) {
        this.activity = activity;
        this.frame = frame;
        this.reviewView = reviewView;
        this.errorView = errorView;
    }

    @Override
    public void _RESULT_OK(String message, JSONObject data) {
        frame.setVisibility(View.GONE);
        reviewView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void _RESULT_ERROR(int error_code, String message) {
        frame.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ToastHelper.show(activity, message);
    }
}
