package listeners;

import android.app.Activity;
import android.view.View;

import ir.torlerix.pasazh.ShopPickerActivity;

/**
 * Case 7 (NotificationSettingActivity's close button): closes the screen. Case 9
 * (ShopPickerActivity's overlay behind the sort panel): closes the panel.
 */
public class FinishClickListener3 implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener3(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((Activity) owner).finish();
                break;
            case 9:
                ((ShopPickerActivity) owner).collapsePanel();
                break;
        }
    }
}
