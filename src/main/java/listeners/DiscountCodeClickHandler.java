package listeners;

import android.content.Intent;
import android.view.View;

import DataModels.DiscountCode;
import ir.torlerix.pasazh.DiscountCodeDetailsActivity;
import ir.torlerix.pasazh.DiscountCodesActivity;

/**
 * A row of the shop's discount codes (the code is the row's tag): opens its details.
 */
public class DiscountCodeClickHandler implements View.OnClickListener {
    private final DiscountCodesActivity activity;

    public DiscountCodeClickHandler(DiscountCodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscountCodeDetailsActivity.class);
        intent.putExtra("discount_code", (DiscountCode) view.getTag());
        intent.putExtra("shop", activity.shop);
        activity.startActivity(intent);
    }
}
