package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditProductActivity's price: shows the final price again.
 */
class PriceTextWatcher implements TextWatcher {
    private final EditProductActivity activity;

    PriceTextWatcher(EditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        PriceWatcher.showFinalPrice(activity.priceField, activity.discountPercentField, activity.discountPriceField,
                activity.discountPercentField.length() > 0 ? 0 : 1, activity.finalPriceLabel);
    }
}
