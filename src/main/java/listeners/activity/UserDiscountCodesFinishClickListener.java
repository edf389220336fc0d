package listeners.activity;

import android.view.View;

import ir.torlerix.pasazh.UserDiscountCodesActivity;

/**
 * UserDiscountCodesActivity's close button: closes the screen.
 */
public class UserDiscountCodesFinishClickListener implements View.OnClickListener {
    private final UserDiscountCodesActivity activity;

    public UserDiscountCodesFinishClickListener(UserDiscountCodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
