package actions;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;

/** Case 2 (the product form's group row): the group picker over the shop's groups (101). */
public class PickGroupClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public PickGroupClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                Intent intent = new Intent(activity, NewGroupPickerActivity.class).putExtra("mode", 1);
                if (activity.shop != null) intent.putExtra("shopUid", activity.shop.uid);
                activity.startActivityForResult(intent, 101);
                break;
        }
    }
}
