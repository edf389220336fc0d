package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's button that closes it. Case 1 (CartPayActivity's failed payment): the pay page
 * stays for another try. Case 9 (PlistActivity's result of adding
 * products): closes the list of products that were not added.
 */
public class DialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int n;

    public DialogDismissListener(Dialog dialog, int n) {
        this.dialog = dialog;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 1:
            case 9:
                dialog.dismiss();
                break;
        }
    }
}
