package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;
import ir.torlerix.pasazh.WalletActivity;

/**
 * Case 7 (NotificationSettingActivity's comment row): toggles the row's switch.
 * Case 9 (WalletActivity's withdrawal dialog): cancel closes the dialog.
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
            case 9:
                ((WalletActivity) owner).withdrawalDialog.dismiss();
                break;
        }
    }
}
