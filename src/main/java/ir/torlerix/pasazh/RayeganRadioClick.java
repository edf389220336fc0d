package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

/**
 * The delivery dialog's free option: the one option checked; only its own field
 * (fixed cost or post weight) is open.
 */
class RayeganRadioClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final RadioButton freeOption;
    private final RadioButton registerOption;
    private final RadioButton postOption;
    private final RadioButton freightOption;
    private final EditTextFont postWeightInput;
    private final EditTextFont registerPriceInput;

    RayeganRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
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
        activity.selectedTypeIndex = 0;
        ErsalOkClick.choose(0, new RadioButton[]{freeOption, registerOption, postOption, freightOption}, registerPriceInput, postWeightInput);
    }
}
