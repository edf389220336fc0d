package ir.torlerix.pasazh;

import util.dialog.MessageDialog;

import dialogs.ConfirmDialog;

/** CreateProductActivity's exit dialog: stay on the form. */
class ExitCancelClick implements ConfirmDialog.Listener {
    private final CreateProductActivity activity;
    private final MessageDialog dialog;

    ExitCancelClick(CreateProductActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
