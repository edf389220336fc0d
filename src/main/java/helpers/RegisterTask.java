package helpers;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;

import ir.torlerix.pasazh.LoginRegisterActivity;

/**
 * Keeps a sign-in screen's background crossfading: the screen starts the first transition, and
 * each time one has run its course this turns it back, until the screen closes.
 */
public class RegisterTask implements Runnable {
    private final Activity activity;
    private final TransitionDrawable transition;
    private final int duration;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RegisterTask(LoginRegisterActivity activity) {
        this(activity, activity.backgroundTransition, 4000);
    }

    protected RegisterTask(Activity activity, TransitionDrawable transition, int duration) {
        this.activity = activity;
        this.transition = transition;
        this.duration = duration;
    }

    public void start() {
        handler.postDelayed(this, duration);
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        transition.reverseTransition(duration);
        start();
    }
}
