package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's free option (EditProductActivity), as RayeganRadioClick does it. */
class FreeRadioClickListener extends RayeganRadioClick {
    FreeRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        super(option -> activity.defaultSelection = option, 0, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
