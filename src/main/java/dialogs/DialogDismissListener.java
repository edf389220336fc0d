package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's button that closes it. Case 1 (CartPayActivity's failed payment): the pay page
 * stays for another try.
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
                dialog.dismiss();
                break;
        }
    }
}
