/*
 * Runs the SMS code step of sign-in. It shows the user's mobile number, takes the code in a PIN
 * field, and counts down two minutes before fading in the resend and call options. The user and
 * hash string arrive as intent extras and are saved again on state save. While the screen is
 * resumed, Play services SMS broadcasts reach an SmsRetrieverReceiver whose SmsCallback is bound
 * to this activity. The submit, resend and call listeners all receive one CountDownTimer, which is
 * also kept so onDestroy can cancel it.
 */
package ir.torlerix.pasazh;

import DataModels.User;

import Views.PasazhButton;
import Views.PasazhTextView;

import listeners.CallClickListener;
import listeners.ResendClickListener;
import listeners.SubmitClickListener;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import base.BaseActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.analytics.FirebaseAnalytics;

import logging.ActivityLogger;

import sms.SmsCallback;

import anim.VisibilityAnimator;

import input.PinEditorActionListener;

import effects.FadeOutRunnable;

import utils.SmsRetrieverReceiver;
import utils.ThemeHelper;

import common.PinEnteredListener;

public class NewConfirmationActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public User user;
    public NewConfirmationActivity activity;
    public PasazhTextView timerText, phoneNumberText, resendSmsText, callText;
    public ProgressBar progressBar;
    public ImageView logo;
    public LinearLayout resendLayout;
    public PasazhButton enterButton;
    public String pendingValue = "";
    public PinEntryEditText codeInput;
    public String hashString = "";
    public SmsRetrieverReceiver smsReceiver;
    public IntentFilter smsFilter;
    /**
     * Same timer object the click listeners hold; it is kept here only so onDestroy can stop it.
     */
    private CountDownTimer confirmationTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        ThemeHelper.setupTheme(this);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_new_confirmation);

        activity = this;

        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. So on M and later a light theme gets
        // dark status icons, while older versions and dark themes get a solid bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }


        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("user")) {
                user = (User) savedInstanceState.getSerializable("user");
                hashString = savedInstanceState.getString("hash_string");
            }
        }

        user = (User) getIntent().getSerializableExtra("user");
        hashString = getIntent().getStringExtra("hash_string");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("login_confirmation_page", null);

        ActivityLogger activityLogger = new ActivityLogger(this);
        activityLogger.logScreen();

        // The action string matches the SMS_RETRIEVED broadcast of Play services. The filter is
        // built once here and reused on each resume.
        smsFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        smsReceiver = new SmsRetrieverReceiver();
        // The callback holds this activity, so a received SMS can be handed back to this screen.
        smsReceiver.callback = new SmsCallback(this);

        phoneNumberText = (PasazhTextView) findViewById(R.id.tvPhoneNumber);
        codeInput = (PinEntryEditText) findViewById(R.id.etCode);
        enterButton = (PasazhButton) findViewById(R.id.btnEnter);
        enterButton = (PasazhButton) findViewById(R.id.btnEnter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        logo = (ImageView) findViewById(R.id.ivLogo);
        resendLayout = (LinearLayout) findViewById(R.id.llResend);
        timerText = (PasazhTextView) findViewById(R.id.tvTimer);
        resendSmsText = (PasazhTextView) findViewById(R.id.tvResendSms);
        callText = (PasazhTextView) findViewById(R.id.tvCall);

        if (ThemeHelper.isDarkTheme(activity)) {
            logo.setImageResource(R.drawable.pasazh_white_red_icon);
        } else {
            logo.setImageResource(R.drawable.pasazh_blue_icon);
        }


        try {
            // Splits the mobile into 4, 3 and 4 characters, so "01234567890" becomes "0123 456
            // 7890" and characters past the 11th are dropped. A shorter number or a null user
            // throws, and the empty catch leaves the field's layout text in place.
            phoneNumberText.setText(user.mobile.substring(0, 4) + " " + user.mobile.substring(4, 7) + " " + user.mobile.substring(7, 11));
        } catch (Exception e) {

        }

        codeInput.setOnPinEnteredListener(new PinEnteredListener(this, 3));

        codeInput.setOnEditorActionListener(new PinEditorActionListener(this));

        // Counts down 120000 ms in 1000 ms ticks, which is two minutes.
        final CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Converts to whole seconds; seconds are padded to two digits, minutes are not.
                // Example: 75400 ms left gives 75 s, min "1" and sec 75 - 60 = 15, shown as
                // "1:15".
                long millis = millisUntilFinished / 1000;
                String sec = String.format("%02d", (millis - (60L * (millis / 60))));
                String min = String.format("%01d", (millis / 60));
                timerText.setText(min + ":" + sec);
            }

            public void onFinish() {
                // The last tick need not land on zero, so "0:00" is written here before the resend
                // row fades in over 200 ms.
                timerText.setText("0:00");
                Animation animFadein = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                animFadein.setDuration(200);
                // Posting with zero delay runs the animator on a later pass of the main thread's
                // message loop, after onFinish returns.
                new Handler().postDelayed(new VisibilityAnimator(resendLayout, animFadein, 2), 0);
            }
        };

        countDownTimer.start();
        confirmationTimer = countDownTimer;

        // All three listeners get the same timer instance that drives timerText.
        resendSmsText.setOnClickListener(new ResendClickListener(this, countDownTimer, 1));
        callText.setOnClickListener(new CallClickListener(this, countDownTimer, 3));
        enterButton.setOnClickListener(new SubmitClickListener(this, countDownTimer, 3));

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the empty catch swallows that.
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered on each resume and removed on each pause, so SMS results
        // arrive only while this screen is in the foreground.
        // From Android 13 a runtime receiver must state whether it is exported: Play services
        // sends this broadcast, and SEND_PERMISSION limits who may send it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, smsFilter, SmsRetriever.SEND_PERMISSION, null);
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching views after the activity is gone.
        if (confirmationTimer != null) {
            confirmationTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Both values are written before super, under the same keys onCreate looks for.
        savedInstanceState.putSerializable("user", user);
        savedInstanceState.putString("hash_string", hashString);
        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Fades out the given view over 200 ms. The FadeOutRunnable is posted with zero delay, so it
     * runs after the current callback returns.
     */
    public void fadeOut(View v) {
        Animation animFadeout = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        animFadeout.setDuration(200);
        new Handler().postDelayed(new FadeOutRunnable(v, animFadeout, 2), 0);
    }
}
