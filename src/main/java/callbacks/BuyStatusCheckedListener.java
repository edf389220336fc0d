package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's buy status switch: stores "st_isBuyStatusNotificationActive".
 */
public class BuyStatusCheckedListener extends SettingCheckedListener {

    public BuyStatusCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isBuyStatusNotificationActive");
    }
}
