package ir.torlerix.pasazh;

import android.content.DialogInterface;

/** The colour sheet closed: another may open. */
class ColorDialogDismissListener implements DialogInterface.OnDismissListener {
    private final ShopActivitiy activity;

    ColorDialogDismissListener(ShopActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isColorPickerOpen = false;
    }
}
