package actions;

import android.text.InputType;
import android.view.View;

import dialogs.LoadingDialog;
import ir.torlerix.pasazh.EditUserActivity;
import ir.torlerix.pasazh.R;
import userrequests.EditUserRequest;

/**
 * Case 6 (EditUserActivity's email row): asks for the email and saves it; it shows with its
 * not-verified label, as a new address is not verified yet.
 */
public class CancelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CancelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                final EditUserActivity activity = (EditUserActivity) owner;
                final LoadingDialog loading = new LoadingDialog(activity);
                loading.setMessage(activity.getString(R.string.sendingInfo));
                EditUserDialogs.input(activity, R.string.edit_email, activity.user.email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT, (dialog, email) -> {
                    EditUserRequest request = new EditUserRequest(activity, 6);
                    request.addParam("email", email);
                    EditUserDialogs.send(activity, loading, request, dialog, () -> {
                        activity.user.email = email;
                        activity.user.is_email_verified = false;
                        activity.emailText.setText(email);
                        activity.emailNotVerifiedText.setVisibility(View.VISIBLE);
                    });
                });
                break;
        }
    }
}
