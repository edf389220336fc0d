package actions;

import android.view.View;
import android.text.InputType;

import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.ChangePasswordRequest;
import utils.ToastUtils;

/**
 * Case 5 (EditUserActivity's password row): asks for the old and the new password and changes
 * it.
 */
public class ChangePasswordClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public ChangePasswordClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                activity.passwordDialog = EditUserDialogs.input(activity, R.string.edit_password, "", password, (dialog, oldPassword) -> {
                    ChangePasswordRequest request = new ChangePasswordRequest(activity, 5);
                    request.addParam("old_password", oldPassword);
                    request.addParam("new_password", EditUserDialogs.secondInput(dialog));
                    EditUserDialogs.send(activity, loading, request, dialog,
                            () -> ToastUtils.show(activity, activity.getString(R.string.edit_password_done)));
                });
                activity.passwordDialog.findViewById(R.id.etDialogInput2).setVisibility(View.VISIBLE);
                break;
        }
    }
}
