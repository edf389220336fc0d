package adapters;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;
import ir.torlerix.pasazh.DiscountCodesActivity;

/**
 * Case 10 (DiscountCodesActivity's create button): opens the form for a new code of the shop.
 */
public class SaveClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SaveClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 10:
                DiscountCodesActivity activity = (DiscountCodesActivity) owner;
                Intent intent = new Intent(activity, DiscountCodeCreateEditActivity.class);
                intent.putExtra("shop", activity.shop);
                activity.startActivity(intent);
                break;
        }
    }
}
