package actions;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 4 (NotificationSettingActivity's collections row): toggles the row's switch.
 */
public class EntekhabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public EntekhabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                ((NotificationSettingActivity) owner).onClickEntekhabPishnahadDastchinCollectionNotification(view);
                break;
        }
    }
}
