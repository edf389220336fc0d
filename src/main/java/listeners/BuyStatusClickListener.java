package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 5 (NotificationSettingActivity's buy status row): toggles the row's switch.
 */
public class BuyStatusClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyStatusClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((NotificationSettingActivity) owner).onClickBuyStatusNotification(view);
                break;
        }
    }
}
