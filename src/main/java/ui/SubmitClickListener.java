package ui;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import DataModels.User;
import api.ApiCallback;
import ir.torlerix.pasazh.ConfirmationActivity;
import ir.torlerix.pasazh.LoginRegisterActivity;
import ir.torlerix.pasazh.R;
import userrequests.RegisterRequest;
import utils.ToastUtils;

/**
 * Case 2 (LoginRegisterActivity's continue button): shows the mobile's error for a wrong number,
 * else asks for a code for it and opens ConfirmationActivity with the user ("user"). The button
 * waits while the request runs.
 */
public class SubmitClickListener implements View.OnClickListener {
    private final Object owner;
    private final View view;
    private final int n;

    public SubmitClickListener(Object owner, View view, int n) {
        this.owner = owner;
        this.view = view;
        this.n = n;
    }

    @Override
    public void onClick(View clicked) {
        switch (n) {
            case 2:
                final LoginRegisterActivity activity = (LoginRegisterActivity) owner;
                final String mobile = activity.mobileInput.getText().toString().trim();
                if (!RegisterRequest.isMobile(mobile)) {
                    activity.mobileError.setVisibility(View.VISIBLE);
                    return;
                }
                activity.mobileError.setVisibility(View.GONE);
                view.setEnabled(false);
                RegisterRequest request = new RegisterRequest(activity, 2);
                request.addParam("mobile", mobile);
                request.execute(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        view.setEnabled(true);
                        User user = new User();
                        user.mobile = mobile;
                        activity.startActivity(new Intent(activity, ConfirmationActivity.class).putExtra("user", user));
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        view.setEnabled(true);
                        ToastUtils.show(activity, activity.getString(R.string.login_request_failed));
                    }
                });
                break;
        }
    }
}
