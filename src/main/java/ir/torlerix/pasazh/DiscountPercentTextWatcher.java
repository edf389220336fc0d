package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * EditProductActivity's discount percent: the final price follows the percent.
 */
class DiscountPercentTextWatcher implements TextWatcher {
    private final EditProductActivity activity;

    DiscountPercentTextWatcher(EditProductActivity activity) {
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
                0, activity.finalPriceLabel);
    }
}
