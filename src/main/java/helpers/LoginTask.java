package helpers;

import ir.torlerix.pasazh.LoginActivity;

/**
 * The sign-in screen's background crossfade, every 5 seconds (see RegisterTask).
 */
public class LoginTask extends RegisterTask {

    public LoginTask(LoginActivity activity) {
        super(activity, activity.backgroundTransition, 5000);
    }
}
