package ir.torlerix.pasazh;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The delivery dialog's fixed cost, kept for the fixed price option.
 */
class FixedCostTextWatcher implements TextWatcher {
    private final EditProductActivity activity;

    FixedCostTextWatcher(EditProductActivity activity) {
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
        String digits = s.toString().replace(",", "").trim();
        activity.sabetCost = digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
