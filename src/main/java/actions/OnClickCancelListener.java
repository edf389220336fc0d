package actions;

import android.app.Activity;
import android.view.View;

/**
 * Case 7 (EditUserActivity's close button): closes the screen.
 */
public class OnClickCancelListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickCancelListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((Activity) owner).finish();
                break;
        }
    }
}
