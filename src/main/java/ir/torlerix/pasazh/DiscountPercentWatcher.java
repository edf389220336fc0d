package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * CreateProductActivity's discount percent: the final price follows the percent.
 */
class DiscountPercentWatcher implements TextWatcher {
    private final CreateProductActivity activity;

    DiscountPercentWatcher(CreateProductActivity activity) {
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
        activity.selectedDiscountType = 0;
        PriceWatcher.showFinalPrice(activity.priceInput, activity.discountPercentInput, activity.discountPriceInput,
                activity.selectedDiscountType, activity.finalPriceText);
    }
}
