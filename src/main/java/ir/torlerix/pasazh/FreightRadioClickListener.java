package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

/**
 * The delivery dialog's freight option, as the product form's delivery options work.
 */
class FreightRadioClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton freeOption;
    private final RadioButton registerOption;
    private final RadioButton postOption;
    private final RadioButton freightOption;
    private final EditTextFont postWeightInput;
    private final EditTextFont registerPriceInput;

    FreightRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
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
        activity.defaultSelection = 3;
        ErsalOkClick.choose(3, new RadioButton[]{freeOption, registerOption, postOption, freightOption}, registerPriceInput, postWeightInput);
    }
}
