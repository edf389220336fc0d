package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's collections switch: stores "st_isEntekhabPishnahadDastchinCollectionNotificationActive".
 */
public class EntekhabCheckedListener extends SettingCheckedListener {

    public EntekhabCheckedListener(NotificationSettingActivity activity, int n) {
        super(activity, "st_isEntekhabPishnahadDastchinCollectionNotificationActive");
    }
}
