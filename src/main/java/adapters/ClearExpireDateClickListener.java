package adapters;

import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 4 (DiscountCodeCreateEditActivity): the code no longer expires.
 */
public class ClearExpireDateClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClearExpireDateClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                DiscountCodeCreateEditActivity activity = (DiscountCodeCreateEditActivity) owner;
                activity.expireAt = null;
                activity.selectedExpireDateText.setText("");
                activity.clearExpireDateButton.setVisibility(View.GONE);
                break;
        }
    }
}
