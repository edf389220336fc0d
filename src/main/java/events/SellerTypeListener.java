package events;

import android.view.View;

import Views.ToggleSwitch.ToggleSwitch;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Case 5 (UserInformationActivity's seller type toggle): position 1 shows the personal side,
 * 0 the business side, and makes it the side crops land on (selectedMode).
 */
public class SellerTypeListener implements ToggleSwitch.OnToggleSwitchChangeListener {
    private final Object owner;
    private final int n;

    public SellerTypeListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onToggleSwitchChangeListener(int position, boolean isChecked) {
        switch (n) {
            case 5:
                UserInformationActivity activity = (UserInformationActivity) owner;
                activity.selectedMode = position;
                activity.personalLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                activity.businessLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
