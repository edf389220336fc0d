package ir.torlerix.pasazh;

import android.view.View;
import android.widget.RadioButton;

import Views.EditTextFont;

import java.util.function.IntConsumer;

/**
 * The delivery dialog's free option (0): the one option checked, only its own field (fixed cost or
 * post weight) open, and the choice kept for OK. The other options' listeners, in both product
 * forms, extend this one.
 */
class RayeganRadioClick implements View.OnClickListener {
    private final IntConsumer keep;
    private final int option;
    private final RadioButton[] options;
    private final EditTextFont registerPriceInput;
    private final EditTextFont postWeightInput;

    RayeganRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        this(option -> activity.selectedTypeIndex = option, 0, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }

    RayeganRadioClick(IntConsumer keep, int option, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        this.keep = keep;
        this.option = option;
        this.options = new RadioButton[]{freeOption, registerOption, postOption, freightOption};
        this.postWeightInput = postWeightInput;
        this.registerPriceInput = registerPriceInput;
    }

    @Override
    public void onClick(View view) {
        keep.accept(option);
        ErsalOkClick.choose(option, options, registerPriceInput, postWeightInput);
    }
}
