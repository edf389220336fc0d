package actions;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.EditUserRequest;

/**
 * Case 2 (EditUserActivity's sex row): offers male and female, saves and shows the choice.
 */
public class ChangeSexClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public ChangeSexClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                activity.sexDialog = new AlertDialog.Builder(activity)
                        .setItems(R.array.edit_sex_names, (dialog, which) -> {
                            final int sex = which + 1;
                            EditUserRequest request = new EditUserRequest(activity, 2);
                            request.addParam("sex", sex);
                            EditUserDialogs.send(activity, loading, request, null, () -> {
                                activity.user.sex = sex;
                                activity.sexText.setText(activity.user.getSex());
                            });
                        })
                        .show();
                break;
        }
    }
}
