package toggles;

import ir.torlerix.pasazh.NotificationSettingActivity;

import callbacks.SettingCheckedListener;

/**
 * NotificationSettingActivity's pro image editor switch: stores "st_isProImageEditorActive".
 */
public class ProImageEditorCheckedListener extends SettingCheckedListener {

    public ProImageEditorCheckedListener(NotificationSettingActivity activity, int n) {
        super(activity, "st_isProImageEditorActive");
    }
}
