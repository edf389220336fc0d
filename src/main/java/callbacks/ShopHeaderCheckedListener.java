package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's shop header and logo switch: stores "st_isShopHeaderLogoChangeNotificationActive".
 */
public class ShopHeaderCheckedListener extends SettingCheckedListener {

    public ShopHeaderCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isShopHeaderLogoChangeNotificationActive");
    }
}
