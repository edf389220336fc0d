package handlers;

import android.app.Dialog;
import android.view.View;

/** Case 4 (the product form's leave dialog): stays on the form. */
public class ExitCancelListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int n;

    public ExitCancelListener(Dialog dialog, int n) {
        this.dialog = dialog;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                dialog.dismiss();
                break;
        }
    }
}
