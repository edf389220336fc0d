package actions;

import android.view.View;
import android.text.InputType;

import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.EditUserRequest;

/**
 * Case 5 (EditUserActivity's username row): asks for the new username, saves and shows it.
 */
public class ChangeUsernameClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public ChangeUsernameClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                activity.editDialog = EditUserDialogs.input(activity, R.string.edit_username, activity.user.username, InputType.TYPE_CLASS_TEXT, (dialog, username) -> {
                    EditUserRequest request = new EditUserRequest(activity, 5);
                    request.addParam("username", username);
                    EditUserDialogs.send(activity, loading, request, dialog, () -> {
                        activity.user.username = username;
                        activity.usernameText.setText(username);
                    });
                });
                break;
        }
    }
}
