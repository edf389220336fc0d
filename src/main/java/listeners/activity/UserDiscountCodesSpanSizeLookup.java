package listeners.activity;

import ir.torlerix.pasazh.UserDiscountCodesActivity;
import listeners.DiscountCodeSpanSizeLookup;
import ui.DiscountCodesAdapter;

/**
 * UserDiscountCodesActivity's grid: a title row takes both columns, a code one.
 */
public class UserDiscountCodesSpanSizeLookup extends DiscountCodeSpanSizeLookup {
    private final UserDiscountCodesActivity activity;

    public UserDiscountCodesSpanSizeLookup(UserDiscountCodesActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    protected DiscountCodesAdapter adapter() {
        return activity.adapter;
    }
}
