package a;

import android.view.View;

import ir.torlerix.pasazh.ProductSpecificationActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Case 7 (ProductSpecificationActivity's select-all row): toggles the select-all box. Case 8
 * (SizeGuideActivity's add button): opens the dialog for a new size guide.
 */
public class OnClickAddListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnClickAddListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((ProductSpecificationActivity) owner).selectAllCheckBox.toggle();
                break;
            case 8:
                SizeGuideActivity activity = (SizeGuideActivity) owner;
                activity.showAddSizeGuideDialog(null, -1);
                activity.addDialog.show();
                break;
        }
    }
}
