package listeners;

import android.os.CountDownTimer;
import android.view.View;

import auth.SignInCallback;
import ir.torlerix.pasazh.NewConfirmationActivity;
import userrequests.ConfirmRequest;

/**
 * Case 3 (NewConfirmationActivity's enter button): signs in with the PIN sent to the user's
 * mobile.
 */
public class SubmitClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    /** timer: the screen's countdown, which runs on until the sign-in has succeeded. */
    public SubmitClickListener(Object owner, CountDownTimer timer, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                NewConfirmationActivity activity = (NewConfirmationActivity) owner;
                ConfirmRequest request = new ConfirmRequest(activity, 3);
                request.addParam("mobile", activity.user.mobile);
                request.addParam("code", activity.codeInput.getText().toString());
                request.execute(new SignInCallback(activity, activity.progressBar));
                break;
        }
    }
}
