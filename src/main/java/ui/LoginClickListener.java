package ui;

import android.view.View;

import auth.SignInCallback;
import ir.torlerix.pasazh.LoginActivity;
import userrequests.LoginRequest;

/**
 * Case 3 (LoginActivity's sign-in button): shows the error of an empty username or password,
 * else signs in with both.
 */
public class LoginClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    /** view: the screen's background, which the sign-in does not change. */
    public LoginClickListener(Object owner, View view, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View clicked) {
        switch (n) {
            case 3:
                LoginActivity activity = (LoginActivity) owner;
                String username = activity.usernameInput.getText().toString().trim();
                String password = activity.passwordInput.getText().toString();
                activity.usernameError.setVisibility(username.isEmpty() ? View.VISIBLE : View.GONE);
                activity.passwordError.setVisibility(password.isEmpty() ? View.VISIBLE : View.GONE);
                if (username.isEmpty() || password.isEmpty()) {
                    return;
                }
                LoginRequest request = new LoginRequest(activity, 3);
                request.addParam("username", username);
                request.addParam("password", password);
                request.execute(new SignInCallback(activity, activity.signInProgress));
                break;
        }
    }
}
