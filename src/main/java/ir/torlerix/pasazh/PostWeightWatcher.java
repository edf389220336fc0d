package ir.torlerix.pasazh;

import Views.EditTextFont;

/** The delivery dialog's post weight, kept for the post option. */
class PostWeightWatcher extends PriceWatcher {
    PostWeightWatcher(CreateProductActivity activity, EditTextFont weightInput) {
        super(s -> activity.postWeight = (int) number(weightInput));
    }
}
