package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 9 (NotificationSettingActivity's story row): toggles the story switch.
 */
public class StoryNotificationClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public StoryNotificationClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((NotificationSettingActivity) owner).storyNotificationSwitch.performClick();
                break;
        }
    }
}
