/*
 * Shows a confirmation-code screen for the user passed in the intent and lets an incoming SMS fill
 * in the code. onCreate binds the code input and confirm button into static fields, starts a
 * background transition and a ConfirmationTimer, shows the mobile number in groups and wires the
 * confirm button. The static SmsReceiver reaches the screen only through those static fields. It
 * acts while an instance has set them and does nothing once onDestroy has cleared them.
 */
package ir.torlerix.pasazh;

import DataModels.RetryClickListener;
import DataModels.User;

import Views.PasazhButton;
import Views.PasazhEditText;
import Views.PasazhTextView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;

import base.BaseActivity;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import handlers.ConfirmationTimer;

import utils.ThemeHelper;

public class ConfirmationActivity extends BaseActivity {

    /**
     * Static so that SmsReceiver, which holds no activity reference, can reach the live screen.
     */
    public static PasazhButton confirmButton;
    public View focusView;
    public static PasazhEditText codeInput;
    public SmoothProgressBar smoothProgressBar;
    public TransitionDrawable backgroundDrawable;
    public ConfirmationActivity activity;

    public ConfirmationActivity activityRef;
    /**
     * Reads the first PDU of the "pdus" extra and accepts the message only when the body has at
     * least six characters and its first five code points equal the fixed values below. It then
     * copies the code into the input and presses confirm. Any exception while reading or parsing
     * is swallowed, so the broadcast ends quietly.
     */
    public static class SmsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                Object[] data = (Object[]) intent.getExtras().get("pdus");

                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) data[0]);
                String message = smsMessage.getMessageBody();

                if (message!=null && message.length() >= 6 ) {
                    int codePoint1 = Character.codePointAt(message, 0);
                    int codePoint2 = Character.codePointAt(message, 1);
                    int codePoint3 = Character.codePointAt(message, 2);
                    int codePoint4 = Character.codePointAt(message, 3);
                    int codePoint5 = Character.codePointAt(message, 4);
                    char[] chars = message.toCharArray();
                    // Only messages starting with the expected prefix carry the code
                    if (codePoint1 == 1705 && codePoint2 == 1583 && codePoint3 == 32 && codePoint4 == 1601 && codePoint5 == 1593) {
                        if (codeInput != null){
                            // substring(21, 25) takes four characters, indexes 21 through 24.
                            codeInput.setText(message.substring(21,25));
                            // Clicking confirm submits the filled code just as a user tap would.
                            confirmButton.performClick();
                        }
                    }
                }

            }
            catch(Exception e){
            }
        }
    }

    public User user;
    public PasazhTextView phoneNumberView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        activity = this;
        activityRef = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        codeInput = (PasazhEditText) findViewById(R.id.received_code);
        confirmButton = (PasazhButton) findViewById(R.id.confirmButton);
        focusView = findViewById(R.id.requestFocesObject);
        smoothProgressBar = (SmoothProgressBar) findViewById(R.id.progressBar);
        phoneNumberView = (PasazhTextView) findViewById(R.id.tvPhoneNumber);

        getIntent().getStringExtra("code");

        user = (User)getIntent().getSerializableExtra("user");
        PasazhTextView loginWithPassword = (PasazhTextView)findViewById(R.id.tvLoginWithPassword);

        View background = findViewById(R.id.background);
        // The layout background must be a TransitionDrawable. It crossfades over 5000 ms.
        backgroundDrawable = (TransitionDrawable) background.getBackground();
        backgroundDrawable.startTransition(5000);

        ConfirmationTimer timer = new ConfirmationTimer(this);
        timer.start();

        // The mobile string needs at least 11 characters and is split 4-3-4, so "01234567890"
        // shows as "0123 456 7890".
        phoneNumberView.setText(user.mobile.substring(0,4) + " " + user.mobile.substring(4,7) + " " + user.mobile.substring(7,11));

        confirmButton.setOnClickListener(new RetryClickListener(this,4));
    }

    @Override
    public void onDestroy() {
        // The static fields are cleared only when they still point to this instance's input. A
        // newer screen that has already taken them over keeps its references.
        if (codeInput == findViewById(R.id.received_code)) {
            codeInput = null;
            confirmButton = null;
        }
        super.onDestroy();
    }
}
