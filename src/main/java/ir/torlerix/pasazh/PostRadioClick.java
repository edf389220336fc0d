package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's post option: the one option checked; only its own field (fixed cost or
 * post weight) is open.
 */
class PostRadioClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final android.widget.RadioButton freeOption;
    private final android.widget.RadioButton registerOption;
    private final android.widget.RadioButton postOption;
    private final android.widget.RadioButton freightOption;
    private final Views.EditTextFont registerPriceInput;
    private final Views.EditTextFont postWeightInput;

    PostRadioClick(CreateProductActivity activity, android.widget.RadioButton freeOption, android.widget.RadioButton registerOption, android.widget.RadioButton postOption, android.widget.RadioButton freightOption, Views.EditTextFont registerPriceInput, Views.EditTextFont postWeightInput) {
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
        RadioButton[] options = {freeOption, registerOption, postOption, freightOption};
        for (int i = 0; i < options.length; i++) {
            options[i].setChecked(i == 2);
        }
        registerPriceInput.setEnabled(false);
        postWeightInput.setEnabled(true);
    }
}
