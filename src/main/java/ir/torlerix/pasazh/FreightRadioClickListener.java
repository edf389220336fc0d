package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's freight option (EditProductActivity), as RayeganRadioClick does it. */
class FreightRadioClickListener extends RayeganRadioClick {
    FreightRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        super(option -> activity.defaultSelection = option, 3, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
