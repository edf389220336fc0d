package ir.torlerix.pasazh;

import util.dialog.MessageDialog;

/** EditProductActivity's exit dialog: exit, as ExitConfirmClick does it. */
class ExitClickListener extends ExitConfirmClick {
    ExitClickListener(EditProductActivity activity, MessageDialog dialog) {
        super(activity, dialog);
    }
}
