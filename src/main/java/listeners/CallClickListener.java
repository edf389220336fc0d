package listeners;

import android.os.CountDownTimer;
import android.view.View;

import ir.torlerix.pasazh.NewConfirmationActivity;

/**
 * Case 3 (NewConfirmationActivity's "call me"): asks for the code by a phone call, hides the
 * resend row and restarts the countdown.
 */
public class CallClickListener implements View.OnClickListener {
    private final Object owner;
    private final CountDownTimer timer;
    private final int n;

    public CallClickListener(Object owner, CountDownTimer timer, int n) {
        this.owner = owner;
        this.timer = timer;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                ResendClickListener.askAgain((NewConfirmationActivity) owner, timer, "call");
                break;
        }
    }
}
