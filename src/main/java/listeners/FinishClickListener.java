package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 8 (NewGroupPickerActivity's close button, InstaPostsActivity's finish button): closes the
 * screen.
 * Case 10 (SettingActivity's notifications row): opens NotificationSettingActivity.
 */
public class FinishClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
            case 8:
                ((Activity) owner).finish();
                break;
            case 10:
                Activity activity = (Activity) owner;
                activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                break;
        }
    }
}
