package listeners;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.FilterProductActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;

/**
 * Case 7 (FilterProductActivity's group row): opens the group picker over all groups (mode 2) for
 * request 100, whose "group" answer the filter takes.
 */
public class TypeProductClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public TypeProductClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FilterProductActivity activity = (FilterProductActivity) owner;
                Intent intent = new Intent(activity, NewGroupPickerActivity.class);
                intent.putExtra("mode", 2);
                activity.startActivityForResult(intent, 100);
                break;
        }
    }
}
