package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's story switch: stores "st_isStroyNotificationActive".
 */
public class StoryCheckedListener extends SettingCheckedListener {

    public StoryCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isStroyNotificationActive");
    }
}
