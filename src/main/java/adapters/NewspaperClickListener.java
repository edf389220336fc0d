package adapters;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;
import ir.torlerix.pasazh.DiscountCodeDetailsActivity;

/**
 * Case 5 (DiscountCodeDetailsActivity's edit button): opens the form on the code.
 */
public class NewspaperClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public NewspaperClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                DiscountCodeDetailsActivity activity = (DiscountCodeDetailsActivity) owner;
                Intent intent = new Intent(activity, DiscountCodeCreateEditActivity.class);
                intent.putExtra("discount_code", activity.discountCode);
                intent.putExtra("shop", activity.shop);
                activity.startActivity(intent);
                break;
        }
    }
}
