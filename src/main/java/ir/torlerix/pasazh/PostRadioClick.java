package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

/**
 * The delivery dialog's post option: the one option checked; only its own field
 * (fixed cost or post weight) is open.
 */
class PostRadioClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final RadioButton freeOption;
    private final RadioButton registerOption;
    private final RadioButton postOption;
    private final RadioButton freightOption;
    private final EditTextFont registerPriceInput;
    private final EditTextFont postWeightInput;

    PostRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
        this.activity = activity;
        this.freeOption = freeOption;
        this.registerOption = registerOption;
        this.postOption = postOption;
        this.freightOption = freightOption;
        this.registerPriceInput = registerPriceInput;
        this.postWeightInput = postWeightInput;
    }

    @Override
    public void onClick(View view) {
        activity.selectedTypeIndex = 2;
        ErsalOkClick.choose(2, new RadioButton[]{freeOption, registerOption, postOption, freightOption}, registerPriceInput, postWeightInput);
    }
}
