package actions;

import android.view.View;

import ir.torlerix.pasazh.SizeGuideActivity;

/** Case 5 (SizeGuideActivity's empty view button): opens the dialog for a new size guide. */
public class OnEmptyViewClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnEmptyViewClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                SizeGuideActivity activity = (SizeGuideActivity) owner;
                activity.showAddSizeGuideDialog(null, -1);
                activity.addDialog.show();
                break;
        }
    }
}
