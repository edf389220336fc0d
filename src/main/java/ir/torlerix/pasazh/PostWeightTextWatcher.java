package ir.torlerix.pasazh;

import Views.EditTextFont;

/** The edit form's delivery dialog's post weight, kept for the post option. */
class PostWeightTextWatcher extends PriceWatcher {
    PostWeightTextWatcher(EditProductActivity activity, EditTextFont weightInput) {
        super(s -> activity.postWeight = (int) number(weightInput));
    }
}
