package ui.adapter;

import android.content.Context;

import ir.torlerix.pasazh.UserDiscountCodesActivity;
import ui.DiscountCodesAdapter;

/**
 * UserDiscountCodesActivity's rows, as MyDiscountCodesActivity's; the last row asks that screen
 * for more.
 */
public class UserDiscountCodeAdapter extends DiscountCodesAdapter {

    public UserDiscountCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public void loadMore() {
        ((UserDiscountCodesActivity) context).loadDiscountCodes();
    }
}
