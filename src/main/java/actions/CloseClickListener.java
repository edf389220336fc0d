package actions;

import android.app.Activity;
import android.view.View;

/**
 * Case 5 (DiscountCodesActivity's close button): closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CloseClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((Activity) owner).finish();
                break;
        }
    }
}
