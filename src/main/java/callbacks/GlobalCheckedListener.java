package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's global switch: stores "st_isGlobalNotificationActive".
 */
public class GlobalCheckedListener extends SettingCheckedListener {

    public GlobalCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isGlobalNotificationActive");
    }
}
