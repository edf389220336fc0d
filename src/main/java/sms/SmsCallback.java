package sms;

import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.NewConfirmationActivity;

/**
 * Fills NewConfirmationActivity's PIN with the code of a retrieved SMS; a full PIN signs in.
 */
public class SmsCallback {
    private final NewConfirmationActivity activity;

    public SmsCallback(NewConfirmationActivity activity) {
        this.activity = activity;
    }

    public void onSmsReceived(String message) {
        String code = MainActivity.extractOtp(message);
        if (code != null) {
            activity.codeInput.setText(code);
        }
    }
}
