package ir.torlerix.pasazh;

import android.widget.RadioButton;

import Views.EditTextFont;

/** The delivery dialog's post option (EditProductActivity), as RayeganRadioClick does it. */
class PostRadioClickListener extends RayeganRadioClick {
    PostRadioClickListener(EditProductActivity activity, RadioButton freeOption, RadioButton registerOption, RadioButton postOption, RadioButton freightOption, EditTextFont registerPriceInput, EditTextFont postWeightInput) {
        super(option -> activity.defaultSelection = option, 2, freeOption, registerOption, postOption, freightOption, postWeightInput, registerPriceInput);
    }
}
