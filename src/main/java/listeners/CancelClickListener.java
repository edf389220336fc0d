package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 7 (NotificationSettingActivity's comment row): toggles the row's switch.
 */
public class CancelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CancelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((NotificationSettingActivity) owner).onClickCommentNotification(view);
                break;
        }
    }
}
