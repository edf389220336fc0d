package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's post option (CreateProductActivity), as RayeganRadioClick does it. */
class PostRadioClick extends RayeganRadioClick {
    PostRadioClick(CreateProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
        super(option -> activity.selectedTypeIndex = option, 2, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
