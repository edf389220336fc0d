package listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import helpers.SharedPrefs;
import ir.torlerix.pasazh.NewOnBoardingActivity;
import ir.torlerix.pasazh.SplashActivity;

/**
 * The start message dialog's button, by number. SplashActivity: 9 goes on into the app as the
 * splash does when there is no message: the onboarding on the first start, else the screen the
 * launch intent names. The owner given is the config request's callback, so the splash is
 * reached through the clicked view.
 */
public class StartMessageListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public StartMessageListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    /** The activity a view is shown in, through the context wrappers (a dialog's theme). */
    static Activity activityOf(View v) {
        Context context = v.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                SplashActivity activity = (SplashActivity) activityOf(v);
                if (SharedPrefs.get(activity, "is_first_start_intro_slider") == null) {
                    activity.startActivity(new Intent(activity, NewOnBoardingActivity.class));
                } else {
                    SplashActivity.routeLaunchIntent(activity);
                }
                break;
        }
    }
}
