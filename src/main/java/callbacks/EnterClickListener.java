package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import helpers.SharedPrefs;
import ir.torlerix.pasazh.MainActivity;

/**
 * An enter button, by number. NewOnBoardingActivity: 9 ends the walkthrough for good (the splash
 * reads "is_first_start_intro_slider" to skip it) and opens the app.
 */
public class EnterClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public EnterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                Activity activity = (Activity) owner;
                SharedPrefs.put(activity, "is_first_start_intro_slider", "1");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
