package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's product status switch: stores "st_isProductStatusChangeNotificationActive".
 */
public class ProductStatusCheckedListener extends SettingCheckedListener {

    public ProductStatusCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isProductStatusChangeNotificationActive");
    }
}
