package DataModels;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.LoginActivity;
import ir.torlerix.pasazh.R;
import userrequests.ForgetPasswordRequest;
import utils.ToastUtils;

/**
 * Case 8 (LoginActivity's "forgot password"): shows the username's error when it is empty, else
 * asks the server to reset the username's password and tells the user how that went.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ForgetPasswordClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                final LoginActivity activity = (LoginActivity) owner;
                String username = activity.usernameInput.getText().toString().trim();
                if (username.isEmpty()) {
                    activity.usernameError.setVisibility(View.VISIBLE);
                    return;
                }
                activity.usernameError.setVisibility(View.GONE);
                ForgetPasswordRequest request = new ForgetPasswordRequest(activity, 8);
                request.addParam("username", username);
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        ToastUtils.show(activity, activity.getString(R.string.forget_password_sent));
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        ToastUtils.show(activity, activity.getString(R.string.login_request_failed));
                    }
                });
                break;
        }
    }
}
