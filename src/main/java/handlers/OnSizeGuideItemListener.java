package handlers;

import DataModels.SizeGuide;

import ir.torlerix.pasazh.SizeGuideActivity;

/** Case 7 (SizeGuideActivity's guide tapped while managing): opens it in the edit dialog. */
public class OnSizeGuideItemListener {
    private final Object owner;
    private final int n;

    public OnSizeGuideItemListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onSizeGuideItem(SizeGuide sizeGuide, int position) {
        switch (n) {
            case 7:
                SizeGuideActivity activity = (SizeGuideActivity) owner;
                activity.showAddSizeGuideDialog(sizeGuide, position);
                activity.addDialog.show();
                break;
        }
    }
}
