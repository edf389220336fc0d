package ir.torlerix.pasazh;

import android.app.Activity;

import dialogs.ConfirmDialog;

import util.dialog.MessageDialog;

/**
 * The product forms' exit dialog: exit, leaving the form unsaved (ExitClickListener extends this
 * one for the edit form).
 */
class ExitConfirmClick implements ConfirmDialog.Listener {
    private final Activity activity;
    private final MessageDialog dialog;

    ExitConfirmClick(Activity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
