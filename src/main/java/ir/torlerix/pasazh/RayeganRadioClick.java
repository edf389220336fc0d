package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

/**
 * The delivery dialog's free option: the one option checked; only its own field (fixed cost or
 * post weight) is open.
 */
class RayeganRadioClick implements View.OnClickListener {
    private final CreateProductActivity activity;
    private final android.widget.RadioButton freeOption;
    private final android.widget.RadioButton registerOption;
    private final android.widget.RadioButton postOption;
    private final android.widget.RadioButton freightOption;
    private final Views.EditTextFont postWeightInput;
    private final Views.EditTextFont registerPriceInput;

    RayeganRadioClick(CreateProductActivity activity, android.widget.RadioButton freeOption, android.widget.RadioButton registerOption, android.widget.RadioButton postOption, android.widget.RadioButton freightOption, Views.EditTextFont postWeightInput, Views.EditTextFont registerPriceInput) {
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
        RadioButton[] options = {freeOption, registerOption, postOption, freightOption};
        for (int i = 0; i < options.length; i++) {
            options[i].setChecked(i == 0);
        }
        registerPriceInput.setEnabled(false);
        postWeightInput.setEnabled(false);
    }
}
