package ir.torlerix.pasazh;

import util.dialog.MessageDialog;

import dialogs.ConfirmDialog;

/** CreateProductActivity's exit dialog: exit, leaving the product unsaved. */
class ExitConfirmClick implements ConfirmDialog.Listener {
    private final CreateProductActivity activity;
    private final MessageDialog dialog;

    ExitConfirmClick(CreateProductActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
