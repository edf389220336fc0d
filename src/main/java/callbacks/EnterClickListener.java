package callbacks;

import android.content.Intent;
import android.view.View;

import helpers.SharedPrefs;
import ir.torlerix.pasazh.MainActivity;
import ir.torlerix.pasazh.NewOnBoardingActivity;

/**
 * Enter buttons. Case 9 (NewOnBoardingActivity, the walkthrough's last page): marks the
 * walkthrough as seen, so the splash screen does not show it again, and opens the main screen.
 */
public class EnterClickListener implements View.OnClickListener {
    private final NewOnBoardingActivity activity;
    private final int n;

    public EnterClickListener(NewOnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                SharedPrefs.put(activity, "is_first_start_intro_slider", "false");
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
