package n;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's close button. Case 1 (PlistActivity's joined message): closes it.
 */
public class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int n;

    public CloseDialogListener(Dialog dialog, int n) {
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
