package components;

import android.view.View;
import android.text.InputType;

import actions.EditUserDialogs;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.EditUserRequest;

/**
 * Case 1 (EditUserActivity's national code row): asks for the national code, saves and shows it.
 */
public class NationalCodeClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public NationalCodeClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 1:
                activity.nationalCodeDialog = EditUserDialogs.input(activity, R.string.edit_national_code, activity.user.national_code, InputType.TYPE_CLASS_NUMBER, (dialog, code) -> {
                    EditUserRequest request = new EditUserRequest(activity, 1);
                    request.addParam("national_code", code);
                    EditUserDialogs.send(activity, loading, request, dialog, () -> {
                        activity.user.national_code = code;
                        activity.nationalCodeText.setText(code);
                    });
                });
                break;
        }
    }
}
