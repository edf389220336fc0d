package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 4 (NotificationSettingActivity's new product row): toggles the row's switch.
 */
public class NewProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                ((NotificationSettingActivity) owner).onClickStockCheckNotification(view);
                break;
        }
    }
}
