package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

import Views.EditTextFont;
import Views.TextViewFont;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * CreateProductActivity's price: shows the final price again. The product forms' other field
 * watchers extend this one with what they do after each edit.
 */
class PriceWatcher implements TextWatcher {
    private final Consumer<Editable> action;

    PriceWatcher(CreateProductActivity activity) {
        this(s -> showFinalPrice(activity.priceInput, activity.discountPercentInput, activity.discountPriceInput,
                activity.selectedDiscountType, activity.finalPriceText));
    }

    PriceWatcher(Consumer<Editable> action) {
        this.action = action;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        action.accept(s);
    }

    /** The number in a price field, 0 when empty. */
    static long number(CharSequence text) {
        String digits = text.toString().replace(",", "").trim();
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    static long number(EditTextFont field) {
        return number(field.getText());
    }

    /**
     * The final price: the price less the discount percent (discount type 0), the price after the
     * discount as typed (type 1), else the price itself.
     */
    static void showFinalPrice(EditTextFont price, EditTextFont percent, EditTextFont discountPrice, int discountType, TextViewFont finalPrice) {
        long value = number(price);
        if (discountType == 0 && percent.length() > 0) {
            value = value * (100 - number(percent)) / 100;
        } else if (discountType == 1 && discountPrice.length() > 0) {
            value = number(discountPrice);
        }
        finalPrice.setText(String.format(Locale.ENGLISH, "%,d", value));
    }
}
