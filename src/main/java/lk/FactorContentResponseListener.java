package lk;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.FactorContent;
import analytics.Analytics;
import api.ApiCallback;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.FactorContentActivity;
import utils.ToastUtils;

/**
 * Answer of a factor content request, or of an action on it: closes the loading dialog and shows
 * the answer's "factor_content" on the screen; an error says so in a toast and leaves the screen
 * as it is. event, when set, is broadcast once the answer is shown.
 */
public class FactorContentResponseListener implements ApiCallback {

    public final FactorContentActivity activity;
    public final LoadingDialog loadingDialog;
    public String event;

    public FactorContentResponseListener(FactorContentActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        loadingDialog.dismiss();
        try {
            activity.factorContent = FactorContent.parse(jsonObject.getJSONObject("factor_content"));
        } catch (JSONException e) {
            _RESULT_ERROR(200, resultJSON);
            return;
        }
        FactorContentActivity.bindFactorContent(activity);
        FactorContentActivity.bindClickListeners(activity);
        if (event != null) {
            Analytics.sendBroadcast(activity, event);
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        loadingDialog.dismiss();
        ToastUtils.showError(activity, "خطا در دریافت اطلاعات");
    }
}
