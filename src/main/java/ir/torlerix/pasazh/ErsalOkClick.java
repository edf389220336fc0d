package ir.torlerix.pasazh;

import android.view.View;
import util.ToastHelper;

/**
 * The delivery dialog's OK: keeps the chosen option; fixed price needs a cost and post a weight.
 */
class ErsalOkClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final Views.EditTextFont registerPriceInput;
    private final Views.EditTextFont postWeightInput;

    ErsalOkClick(CreateProductActivity activity, Views.EditTextFont registerPriceInput, Views.EditTextFont postWeightInput) {
        this.activity = activity;
        this.registerPriceInput = registerPriceInput;
        this.postWeightInput = postWeightInput;
    }

    @Override
    public void onClick(View view) {
        int option = activity.selectedTypeIndex;
        if (option == 1 && registerPriceInput.length() == 0) {
            ToastHelper.showError(activity, "هزینه ارسال را وارد کنید");
            return;
        }
        if (option == 2 && postWeightInput.length() == 0) {
            ToastHelper.showError(activity, "وزن مرسوله را وارد کنید");
            return;
        }
        activity.selectedErsalStatus = option;
        activity.showErsalStatus(option);
        activity.ersalDialog.dismiss();
    }
}
