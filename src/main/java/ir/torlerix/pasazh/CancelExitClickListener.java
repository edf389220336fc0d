package ir.torlerix.pasazh;

import util.dialog.MessageDialog;

/** EditProductActivity's exit dialog: stay, as ExitCancelClick does it. */
class CancelExitClickListener extends ExitCancelClick {
    CancelExitClickListener(EditProductActivity activity, MessageDialog dialog) {
        super(activity, dialog);
    }
}
