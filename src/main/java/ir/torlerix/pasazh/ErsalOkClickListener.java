package ir.torlerix.pasazh;

import android.view.View;

import Views.EditTextFont;

/**
 * The delivery dialog's OK: keeps the chosen option; fixed price needs a cost and post a weight.
 */
class ErsalOkClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final EditTextFont registerPriceInput;
    private final EditTextFont postWeightInput;

    ErsalOkClickListener(EditProductActivity activity, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
        this.activity = activity;
        this.registerPriceInput = registerPriceInput;
        this.postWeightInput = postWeightInput;
    }

    @Override
    public void onClick(View view) {
        if (!ErsalOkClick.complete(activity, activity.defaultSelection, registerPriceInput, postWeightInput)) {
            return;
        }
        activity.ersalStatus = activity.defaultSelection;
        activity.showErsalStatus(activity.ersalStatus);
        activity.ersalStatusDialog.dismiss();
    }
}
