/*
 * Shows the mobile number entry step of registration. It themes the screen, logs the page open to
 * Firebase Analytics, picks the logo for the theme, and tries to fill phoneHint from the device.
 * The keyboard action on the mobile field goes to MobileEditorActionListener and the submit button
 * to NewspaperClickListener, each built with this activity.
 */
package ir.torlerix.pasazh;

import Views.PasazhButton;
import Views.PasazhEditText;
import Views.PasazhTextView;

import listeners.NewspaperClickListener;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import input.MobileEditorActionListener;

import utils.PhoneHintProvider;
import utils.ThemeHelper;

public class NewRegistrationActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public NewRegistrationActivity activity;
    public PasazhEditText mobileInput;
    public PasazhTextView mobileErrorText;
    public PasazhButton submitButton;
    public ProgressBar progressBar;
    public ImageView logo;
    /**
     * Null unless the lookup in onCreate returns at least one number.
     */
    public String phoneHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setupTheme(this);
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_new_registration);

        activity = this;

        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        mobileInput = findViewById(R.id.etMobile);
        submitButton = findViewById(R.id.btnEnter);
        mobileErrorText = findViewById(R.id.tvErrorMobile);
        progressBar = findViewById(R.id.progressBar);
        logo = findViewById(R.id.ivLogo);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("open_registration_page", null);

        if (ThemeHelper.isDarkTheme(activity)) {
            logo.setImageResource(R.drawable.pasazh_white_red_icon);
        } else {
            logo.setImageResource(R.drawable.pasazh_blue_icon);
        }

        // Any exception from the lookup is swallowed, so the screen opens without a hint rather
        // than failing.
        try {

            PhoneHintProvider phoneHintProvider = new PhoneHintProvider(this);

            // The loop overwrites phoneHint on each pass, so it ends holding the last number
            // returned; an empty list leaves it null.
            for (String phoneNumber : phoneHintProvider.getPhoneNumbers()) {
                this.phoneHint = phoneNumber;
            }
        } catch (Exception e) {

        }


        // Moving focus down from the mobile field goes to the view with id tvCode.
        mobileInput.setNextFocusDownId(R.id.tvCode);


        mobileInput.setOnEditorActionListener(new MobileEditorActionListener(this));

        submitButton.setOnClickListener(new NewspaperClickListener(this, 8));
    }


}
