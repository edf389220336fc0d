package productform;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import DataModels.CommissionPriceRange;
import ir.torlerix.pasazh.CreateEditProductActivity;
import tools.NumberFormatter;

/**
 * The price field: the final price after the discount percent, and, where commission is computed,
 * the shop's commission on it from the range the final price falls in.
 */
public class PriceWatcher implements TextWatcher {
    private final CreateEditProductActivity activity;

    public PriceWatcher(CreateEditProductActivity activity) {
        this.activity = activity;
    }

    /** The field's number; 0 while it holds none. */
    public static int number(Views.PasazhEditText input) {
        try {
            return input.getTextAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void update(CreateEditProductActivity activity) {
        int price = number(activity.priceInput);
        int percent = number(activity.discountInput);
        int finalPrice = (int) (price - (long) price * percent / 100);
        activity.finalPriceText.setText(percent > 0 ? NumberFormatter.format(finalPrice) + " تومان" : "");
        activity.wageLayout.setVisibility(View.GONE);
        if (!activity.commissionActive) {
            return;
        }
        for (CommissionPriceRange range : activity.commissionRanges) {
            if (range.contains(finalPrice)) {
                activity.wageText.setText(NumberFormatter.format((int) (finalPrice * range.percent / 100)) + " تومان");
                activity.wageLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        update(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
