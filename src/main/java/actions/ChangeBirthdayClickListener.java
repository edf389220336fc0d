package actions;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import Views.ViewDateTimePickerPersian;
import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.EditUserRequest;

/**
 * Case 4 (EditUserActivity's birthday row): a Persian date picker; the picked day is saved (as
 * its Gregorian date) and shown.
 */
public class ChangeBirthdayClickListener implements View.OnClickListener {
    private final EditUserActivity activity;
    private final LoadingDialog loading;
    private final int n;

    public ChangeBirthdayClickListener(EditUserActivity activity, LoadingDialog loading, int n) {
        this.activity = activity;
        this.loading = loading;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                activity.dateTimePicker = new ViewDateTimePickerPersian(activity, null);
                activity.birthdayDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.edit_birthday)
                        .setView(activity.dateTimePicker)
                        .setPositiveButton(R.string.edit_submit, (dialog, which) -> {
                            final String birthday = activity.dateTimePicker.getGregorianDate();
                            EditUserRequest request = new EditUserRequest(activity, 4);
                            request.addParam("birthday", birthday);
                            EditUserDialogs.send(activity, loading, request, null, () -> {
                                activity.user.birthday = birthday;
                                activity.birthdayText.setText(activity.user.getPersianBirthday());
                            });
                        })
                        .show();
                break;
        }
    }
}
