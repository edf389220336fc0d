package ui;

import android.app.Activity;
import android.view.View;

/**
 * Case 5 (InstaPostActivity's finish button): closes the screen.
 */
public class BuyPlanClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BuyPlanClickListener(Object owner, int n) {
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
