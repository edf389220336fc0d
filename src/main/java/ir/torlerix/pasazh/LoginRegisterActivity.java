/*
 * Entry screen for signing in or registering with a mobile number. onCreate applies the theme and
 * window insets, logs an analytics event, starts the background crossfade and a RegisterTask, and
 * asks for the SMS-receive permission. It also turns the start of the rules text into a link and
 * prefills the mobile field from an optional User extra. The activity and self fields both refer
 * to this instance.
 */
package ir.torlerix.pasazh;

import DataModels.User;

import Views.PasazhButton;
import Views.PasazhEditText;
import Views.PasazhTextView;

import ui.SubmitClickListener;
import ui.ViewRulesClickListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import listeners.InsetsListener;

import androidx.core.view.ViewCompat;

import helpers.RegisterTask;

import utils.ThemeHelper;

import util.LinkUtils;
import helpers.PreferenceStore;

import androidx.core.app.ActivityCompat;

import androidx.core.content.PermissionChecker;

import base.BaseActivity;

public class LoginRegisterActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public LoginRegisterActivity activity;

    public TransitionDrawable backgroundTransition;
    public User user;
    public PasazhEditText mobileInput;
    public PasazhTextView mobileError, loginWithPasswordView;
    public ColorDrawable transparentDrawable;
    public InsetDrawable insetBackground;

    public androidx.appcompat.app.AlertDialog progressDialog;

    public LoginRegisterActivity self;

    public CoordinatorLayout coordinator;

    public boolean enabled = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);

        // Color 0 is fully transparent; the drawable is inset by 24 pixels on every side.
        transparentDrawable = new ColorDrawable(0);
        insetBackground = new InsetDrawable(transparentDrawable, 24);

        coordinator = findViewById(R.id.coordinatorLayout);

        // Window insets on the coordinator are handled by InsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(coordinator, new InsetsListener(this, 3));

        activity = this;
        self = this;

        ThemeHelper.applyConfiguration(this, activity.getResources().getConfiguration());

        // Logs an open_login_register event with no parameters every time onCreate runs, including
        // when the activity is recreated.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("open_login_register", null);

        View background=findViewById(R.id.background);
        PasazhButton signInButton = findViewById(R.id.bfContinue);
        // The cast fails unless the background is a TransitionDrawable; this screen crossfades
        // over 4000 ms.
        backgroundTransition =(TransitionDrawable)background.getBackground();
        backgroundTransition.startTransition(4000);

        RegisterTask registerTask = new RegisterTask(this);
        registerTask.start();

        // May be null, in which case the mobile field is left empty.
        user = (User) getIntent().getSerializableExtra("user");

        // Request the SMS permission when it is not granted and no rationale has to be shown
        if (PermissionChecker.checkSelfPermission(self, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, no request is made and the permission stays
            // missing; request code 100 identifies this request in the permission result callback.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(self, Manifest.permission.RECEIVE_SMS);
            if (!showRationale)
                ActivityCompat.requestPermissions(self, new String[]{Manifest.permission.RECEIVE_SMS}, 100);
        }

        //Creation rules Text
        SpannableString ss = new SpannableString(getResources().getString(R.string.string_createshop_ruletext));
        // A click reads the URL from PreferenceStore at that moment, so a value stored after
        // onCreate is still used.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = PreferenceStore.getInstance(activity).getString("login-register-rules-link-url-app");
                LinkUtils.openUrl(activity, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the standard link color, and only the underline is removed.
                ds.setUnderlineText(false);
            }
        };
        // Only characters 0 to 11 of the rules string are clickable; the string must be at least
        // 12 characters long or setSpan throws.
        ss.setSpan(clickableSpan, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = findViewById(R.id.ruleText);
        textView.setText(ss);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        mobileInput=findViewById(R.id.tell_createuser);
        ProgressBar mobileProgressBar = findViewById(R.id.progressBar_createuser);
        PasazhTextView usernameError = findViewById(R.id.err_username_createuser);
        PasazhTextView duplicateUsernameError = findViewById(R.id.err_username_duplicate_createuser);
        mobileError=findViewById(R.id.err_tell_createuser);
        PasazhTextView passwordError = findViewById(R.id.err_password_createuser);
        loginWithPasswordView = findViewById(R.id.tvLoginWithPassword);

        if (user != null) {
            mobileInput.setText(user.mobile);
        }

        // The submit listener also receives the button itself.
        signInButton.setOnClickListener(new SubmitClickListener(this, signInButton, 2));
        loginWithPasswordView.setOnClickListener(new ViewRulesClickListener(this, 6));

    }

}
