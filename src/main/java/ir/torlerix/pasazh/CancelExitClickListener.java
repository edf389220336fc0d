package ir.torlerix.pasazh;

import dialogs.ConfirmDialog;
import util.dialog.MessageDialog;

/**
 * EditProductActivity's exit dialog: stay on the form.
 */
class CancelExitClickListener implements ConfirmDialog.Listener {
    private final EditProductActivity activity;
    private final MessageDialog dialog;

    CancelExitClickListener(EditProductActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
