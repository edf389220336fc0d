package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's new product (stock check) switch: stores "st_isStockCheckNotificationActive".
 */
public class StockCheckChangeListener extends SettingCheckedListener {

    public StockCheckChangeListener(NotificationSettingActivity activity) {
        super(activity, "st_isStockCheckNotificationActive");
    }
}
