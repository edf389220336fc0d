package adapters;

import android.app.Activity;
import android.view.View;

/**
 * Case 7 (DiscountCodeCreateEditActivity's close button): closes the form unsaved.
 */
public class CompanyShabaHelpListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CompanyShabaHelpListener(Object owner, int n) {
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
