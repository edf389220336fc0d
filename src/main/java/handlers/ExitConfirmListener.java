package handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog's confirm button that leaves the screen. Case 2 (CartPayActivity's successful
 * payment), case 0 (CreateShopActivity's exit question) and case 3 (the product form's leave
 * dialog): the dialog closes and so does the screen.
 */
public class ExitConfirmListener implements View.OnClickListener {
    private final Object owner;
    private final Dialog dialog;
    private final int n;

    public ExitConfirmListener(Object owner, Dialog dialog, int n) {
        this.owner = owner;
        this.dialog = dialog;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 0:
            case 3:
            case 2:
                dialog.dismiss();
                ((Activity) owner).finish();
                break;
        }
    }
}
