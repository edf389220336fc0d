package adapters;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.DiscountCodeCreateEditActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;

/**
 * Case 8 (DiscountCodeCreateEditActivity's group row): opens the group picker on the shop's groups;
 * the chosen group comes back as "group" on request 100.
 */
public class FinishClickListener2 implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishClickListener2(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 8:
                DiscountCodeCreateEditActivity activity = (DiscountCodeCreateEditActivity) owner;
                Intent intent = new Intent(activity, NewGroupPickerActivity.class);
                intent.putExtra("mode", 1);
                intent.putExtra("shopUid", activity.shop.uid);
                activity.startActivityForResult(intent, 100);
                break;
        }
    }
}
