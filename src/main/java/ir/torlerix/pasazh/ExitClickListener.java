package ir.torlerix.pasazh;

import dialogs.ConfirmDialog;
import util.dialog.MessageDialog;

/**
 * EditProductActivity's exit dialog: exit, leaving the changes unsaved.
 */
class ExitClickListener implements ConfirmDialog.Listener {
    private final EditProductActivity activity;
    private final MessageDialog dialog;

    ExitClickListener(EditProductActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
