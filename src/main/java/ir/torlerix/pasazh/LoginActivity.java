/*
 * Login screen: it inflates the layout, starts a crossfade on the background, runs a LoginTask,
 * and prefills the username from an optional "mobile" intent extra. It then attaches the
 * forgot-password and sign-in listeners, and the back button simply finishes the activity.
 */
package ir.torlerix.pasazh;

import DataModels.ForgetPasswordClickListener;

import Views.PasazhEditText;
import Views.PasazhTextView;

import ui.LoginClickListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import helpers.LoginTask;

import utils.ThemeHelper;

import base.BaseActivity;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public LoginActivity activity;

    public TransitionDrawable backgroundTransition;
    public ColorDrawable transparentDrawable;
    public InsetDrawable insetBackground;
    public PasazhEditText usernameInput, passwordInput;
    public PasazhTextView usernameError, passwordError;
    public ProgressBar signInProgress;
    public View signInButton;
    public PasazhTextView forgetPasswordView;

    public androidx.appcompat.app.AlertDialog signInDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        // A transparent drawable inset by 24 pixels on every side, built before the layout is
        // inflated and kept in public fields.
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        insetBackground = new InsetDrawable(transparentDrawable, 24);

        setContentView(R.layout.activity_login);

        usernameInput=findViewById(R.id.name);
        passwordInput=findViewById(R.id.password_signin);
        usernameError = findViewById(R.id.err_username_signin);
        passwordError = findViewById(R.id.err_password_signin);
        signInProgress=findViewById(R.id.sign_in_progressbar);
        signInButton=findViewById(R.id.bfSignIn);
        forgetPasswordView = findViewById(R.id.tvForgetPassword);
        View background=findViewById(R.id.background);
        // The background drawable must be a TransitionDrawable or the cast fails; it crossfades
        // over 5000 ms.
        backgroundTransition =(TransitionDrawable)background.getBackground();
        backgroundTransition.startTransition(5000);

        LoginTask loginTask = new LoginTask(this);
        loginTask.start();

        activity=this;

        ThemeHelper.applyConfiguration(this, activity.getResources().getConfiguration());

        String mobile = getIntent().getStringExtra("mobile");
        // When a mobile number is prefilled, focus moves straight to the password field with the
        // cursor at its start.
        if (mobile != null) {
            usernameInput.setText(mobile);
            passwordInput.requestFocus();
            passwordInput.setSelection(0);
        }

        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this, 8));
        // The sign-in listener also receives the background view.
        signInButton.setOnClickListener(new LoginClickListener(this, background, 3));

    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
