package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 7 (NotificationSettingActivity's product status row): toggles the row's switch.
 */
public class JoinClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public JoinClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((NotificationSettingActivity) owner).onClickProductStatusChangeNotification(view);
                break;
        }
    }
}
