package listeners;

import android.view.View;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * Case 3 (NotificationSettingActivity's pro image editor row): toggles the row's switch.
 */
public class FabClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FabClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 3:
                ((NotificationSettingActivity) owner).onClickProImageEditor(view);
                break;
        }
    }
}
