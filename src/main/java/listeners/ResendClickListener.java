package listeners;

import android.os.CountDownTimer;
import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.NewConfirmationActivity;
import userrequests.RegisterRequest;
import utils.SmsRetrieverReceiver;

/**
 * Case 1 (NewConfirmationActivity's "send again"): asks for a new code by SMS, hides the resend
 * row and restarts the countdown.
 */
public class ResendClickListener implements View.OnClickListener {
    private final Object owner;
    private final CountDownTimer timer;
    private final int n;

    public ResendClickListener(Object owner, CountDownTimer timer, int n) {
        this.owner = owner;
        this.timer = timer;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 1:
                askAgain((NewConfirmationActivity) owner, timer, "sms");
                break;
        }
    }

    /**
     * Asks for a new code for the screen's user by "sms" or "call", and waits for it anew; a
     * failed request leaves the resend row to show again at the countdown's end.
     */
    static void askAgain(NewConfirmationActivity activity, CountDownTimer timer, String method) {
        SmsRetrieverReceiver.start(activity);
        RegisterRequest request = new RegisterRequest(activity, 1);
        request.addParam("mobile", activity.user.mobile);
        request.addParam("hash_string", activity.hashString);
        request.addParam("method", method);
        request.execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
        activity.fadeOut(activity.resendLayout);
        timer.start();
    }
}
