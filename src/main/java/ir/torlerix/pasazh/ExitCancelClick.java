package ir.torlerix.pasazh;

import dialogs.ConfirmDialog;

import util.dialog.MessageDialog;

/**
 * The product forms' exit dialog: stay on the form (CancelExitClickListener extends this one for
 * the edit form).
 */
class ExitCancelClick implements ConfirmDialog.Listener {
    private final MessageDialog dialog;

    ExitCancelClick(Object activity, MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
