package ir.torlerix.pasazh;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;
import util.ToastHelper;

/**
 * The delivery dialog's OK: keeps the chosen option; fixed price needs a cost and post a weight.
 */
class ErsalOkClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final EditTextFont registerPriceInput;
    private final EditTextFont postWeightInput;

    ErsalOkClick(CreateProductActivity activity, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
        this.activity = activity;
        this.registerPriceInput = registerPriceInput;
        this.postWeightInput = postWeightInput;
    }

    @Override
    public void onClick(View view) {
        int option = activity.selectedTypeIndex;
        if (!complete(activity, option, registerPriceInput, postWeightInput)) {
            return;
        }
        activity.selectedErsalStatus = option;
        activity.showErsalStatus(option);
        activity.ersalDialog.dismiss();
    }

    /** Fixed price (1) needs its cost and post (2) its weight; a toast tells what is missing. */
    static boolean complete(Context context, int option, EditTextFont costInput, EditTextFont weightInput) {
        if (option == 1 && costInput.length() == 0) {
            ToastHelper.showError(context, "هزینه ارسال را وارد کنید");
            return false;
        }
        if (option == 2 && weightInput.length() == 0) {
            ToastHelper.showError(context, "وزن مرسوله را وارد کنید");
            return false;
        }
        return true;
    }

    /** Checks the chosen option alone and opens only its own field (fixed cost or post weight). */
    static void choose(int option, RadioButton[] options, EditTextFont costInput, EditTextFont weightInput) {
        for (int i = 0; i < options.length; i++) {
            options[i].setChecked(i == option);
        }
        costInput.setEnabled(option == 1);
        weightInput.setEnabled(option == 2);
    }
}
