package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

import Views.EditTextFont;

/**
 * The delivery dialog's post weight, kept for the post option.
 */
class PostWeightTextWatcher implements TextWatcher {
    private final EditProductActivity activity;
    private final EditTextFont weightInput;

    PostWeightTextWatcher(EditProductActivity activity, EditTextFont weightInput) {
        this.activity = activity;
        this.weightInput = weightInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.postWeight = (int) PriceWatcher.number(weightInput);
    }
}
