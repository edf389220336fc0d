package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog's cancel button. Case 5 (CreateShopActivity's exit question): the dialog closes and
 * the form stays.
 * Case 8 (ShopAdminActivity's required update): without the update the seller's screen closes.
 */
public class DialogCancelListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DialogCancelListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                ((Activity) owner).finish();
                break;
            case 5:
                ((Dialog) owner).dismiss();
                break;
        }
    }
}
