package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's fixed price option (EditProductActivity), as RayeganRadioClick does it. */
class FixedPriceRadioClickListener extends RayeganRadioClick {
    FixedPriceRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        super(option -> activity.defaultSelection = option, 1, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
