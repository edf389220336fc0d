package productform;

import ir.torlerix.pasazh.CreateEditProductActivity;
import utils.ToastUtils;

/** The discount percent: below 100, and the final price follows it. */
public class DiscountWatcher extends PriceWatcher {
    private final CreateEditProductActivity activity;

    public DiscountWatcher(CreateEditProductActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (number(activity.discountInput) > 99) {
            ToastUtils.show(activity, "درصد تخفیف باید کمتر از ۱۰۰ باشد");
            activity.discountInput.setText("");
            return;
        }
        super.onTextChanged(s, start, before, count);
    }
}
