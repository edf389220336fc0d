package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

/**
 * The delivery dialog's post option, as the product form's delivery options work.
 */
class PostRadioClickListener implements View.OnClickListener {
    private final EditProductActivity activity;
    private final RadioButton freeOption;
    private final RadioButton registerOption;
    private final RadioButton postOption;
    private final RadioButton freightOption;
    private final EditTextFont registerPriceInput;
    private final EditTextFont postWeightInput;

    PostRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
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
        activity.defaultSelection = 2;
        ErsalOkClick.choose(2, new RadioButton[]{freeOption, registerOption, postOption, freightOption}, registerPriceInput, postWeightInput);
    }
}
