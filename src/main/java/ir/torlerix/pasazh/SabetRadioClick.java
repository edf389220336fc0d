package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's fixed price option (CreateProductActivity), as RayeganRadioClick does it. */
class SabetRadioClick extends RayeganRadioClick {
    SabetRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont postWeightInput, EditTextFont registerPriceInput) {
        super(option -> activity.selectedTypeIndex = option, 1, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
