package actions;

import android.view.View;
import android.text.InputType;

import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.ChangeMobileRequest;
import userrequests.ConfirmMobileRequest;

/**
 * Case 4 (EditUserActivity's mobile row): asks for the new number and has a code sent to it;
 * the dialog then asks for the code (which EditUserActivity.SmsReceiver fills in and submits)
 * and confirms the number, which is shown.
 */
public class ChangeMobileClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public ChangeMobileClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                activity.mobileDialog = EditUserDialogs.input(activity, R.string.edit_mobile, activity.user.mobile, InputType.TYPE_CLASS_PHONE, (dialog, mobile) -> {
                    ChangeMobileRequest request = new ChangeMobileRequest(activity, 4);
                    request.addParam("mobile", mobile);
                    EditUserDialogs.send(activity, loading, request, null, () -> {
                        activity.dialogTitleText.setText(R.string.edit_mobile_code);
                        EditUserActivity.smsCodeInput = dialog.findViewById(R.id.etDialogInput);
                        EditUserActivity.smsCodeInput.setText("");
                        EditUserActivity.smsSubmitView = dialog.findViewById(R.id.tvDialogSubmit);
                        EditUserActivity.smsSubmitView.setOnClickListener(v -> {
                            ConfirmMobileRequest confirm = new ConfirmMobileRequest(activity, 4);
                            confirm.addParam("mobile", mobile);
                            confirm.addParam("code", EditUserActivity.smsCodeInput.getText().toString().trim());
                            EditUserDialogs.send(activity, loading, confirm, dialog, () -> {
                                activity.user.mobile = mobile;
                                activity.mobileText.setText(mobile);
                            });
                        });
                    });
                });
                break;
        }
    }
}
