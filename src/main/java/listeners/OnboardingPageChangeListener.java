package listeners;

import android.view.View;

/**
 * Built by number. SplashActivity: 5 is the start message dialog's button that leaves the app
 * (the owner given is the config request's callback, so the splash is reached through the view).
 */
public class OnboardingPageChangeListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public OnboardingPageChangeListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 5:
                StartMessageListener.activityOf(v).finish();
                break;
        }
    }
}
