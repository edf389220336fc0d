package adapters;

import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;

/**
 * Case 5 (DiscountCodeCreateEditActivity): the code holds for all groups again.
 */
public class ClearGroupClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClearGroupClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                DiscountCodeCreateEditActivity activity = (DiscountCodeCreateEditActivity) owner;
                activity.selectedGroup = null;
                activity.selectedGroupText.setText("");
                activity.clearGroupButton.setVisibility(View.GONE);
                break;
        }
    }
}
