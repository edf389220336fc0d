package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

/**
 * The delivery dialog's free option, as the product form's delivery options work.
 */
class FreeRadioClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton freeOption;
    private final RadioButton registerOption;
    private final RadioButton postOption;
    private final RadioButton freightOption;
    private final EditTextFont postWeightInput;
    private final EditTextFont registerPriceInput;

    FreeRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        this.activity = activity;
        this.freeOption = freeOption;
        this.registerOption = registerOption;
        this.postOption = postOption;
        this.freightOption = freightOption;
        this.postWeightInput = postWeightInput;
        this.registerPriceInput = registerPriceInput;
    }

    @Override
    public void onClick(View view) {
        activity.defaultSelection = 0;
        ErsalOkClick.choose(0, new RadioButton[]{freeOption, registerOption, postOption, freightOption}, registerPriceInput, postWeightInput);
    }
}
