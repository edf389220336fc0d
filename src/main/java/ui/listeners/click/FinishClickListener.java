package ui.listeners.click;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it is given (OrderStatusActivity's close button).
 */
public class FinishClickListener implements View.OnClickListener {

    private final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
