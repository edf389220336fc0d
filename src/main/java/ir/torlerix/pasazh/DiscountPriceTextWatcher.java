package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditProductActivity's price after discount: the final price is that price.
 */
class DiscountPriceTextWatcher implements TextWatcher {
    private final EditProductActivity activity;

    DiscountPriceTextWatcher(EditProductActivity activity) {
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
                1, activity.finalPriceLabel);
    }
}
