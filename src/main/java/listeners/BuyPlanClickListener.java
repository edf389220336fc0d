package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 6 (NotificationSettingActivity's shop header and logo row): toggles the row's switch.
 */
public class BuyPlanClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyPlanClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((NotificationSettingActivity) owner).onClickShopHeaderLogoChangeNotification(view);
                break;
        }
    }
}
