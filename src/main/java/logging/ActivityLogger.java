package logging;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs a screen's view to Firebase Analytics, under the screen's class name.
 */
public class ActivityLogger {
    private final Activity activity;

    public ActivityLogger(Activity activity) {
        this.activity = activity;
    }

    public void logScreen() {
        String name = activity.getClass().getSimpleName();
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, name, name);
    }
}
