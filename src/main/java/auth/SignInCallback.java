package auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import helper.PrefsHelper;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.R;
import utils.ToastUtils;

/**
 * Answer of a sign-in request (password or code): stores the answer's token as the client token
 * ("client_token") and opens the app's main screen in place of the sign-in screens. A refused or
 * failed request hides the progress view and says so. The progress view shows while the request
 * runs.
 */
public class SignInCallback implements ApiCallback {
    private final Activity activity;
    private final View progress;

    public SignInCallback(Activity activity, View progress) {
        this.activity = activity;
        this.progress = progress;
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        progress.setVisibility(View.GONE);
        PrefsHelper.save(activity, "client_token", jsonObject.optString("token"));
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        progress.setVisibility(View.GONE);
        ToastUtils.show(activity, activity.getString(R.string.login_request_failed));
    }
}
