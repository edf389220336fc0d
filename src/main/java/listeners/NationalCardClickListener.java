package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Case 6 (DiscountCodeDetailsActivity's close button): closes the screen.
 */
public class NationalCardClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NationalCardClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((Activity) owner).finish();
                break;
        }
    }
}
