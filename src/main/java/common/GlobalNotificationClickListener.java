package common;

import android.view.View;

import ir.torlerix.pasazh.AboutActivity;

/**
 * Case 6 (AboutActivity's close button): closes the screen.
 */
public class GlobalNotificationClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public GlobalNotificationClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((AboutActivity) owner).finish();
                break;
        }
    }
}
