package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 11 (NotificationSettingActivity's global row): toggles the row's switch.
 */
public class GlobalNotificationClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public GlobalNotificationClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 11:
                ((NotificationSettingActivity) owner).onClickGlobalNotification(view);
                break;
        }
    }
}
