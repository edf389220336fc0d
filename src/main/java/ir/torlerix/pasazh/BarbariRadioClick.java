package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's freight option (CreateProductActivity), as RayeganRadioClick does it. */
class BarbariRadioClick extends RayeganRadioClick {
    BarbariRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        super(option -> activity.selectedTypeIndex = option, 3, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
