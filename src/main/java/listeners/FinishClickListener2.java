package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Case 12 (SettingActivity's back button): closes the screen.
 * Case 7 (the product form's close button): asks before leaving.
 * Case 10 (FilterShopActivity's back button): closes the screen.
 */
public class FinishClickListener2 implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener2(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((Activity) owner).onBackPressed();
                break;
            case 12:
            case 10:
                ((Activity) owner).finish();
                break;
        }
    }
}
