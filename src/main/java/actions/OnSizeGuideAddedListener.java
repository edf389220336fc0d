package actions;

import DataModels.SizeGuide;

import helpers.ListenerRegistry;
import ir.torlerix.pasazh.CreateEditProductActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/**
 * Told when a size guide was saved. Case 4 (SizeGuideActivity): a new guide (position -1) goes to
 * the top of the list, an edited one replaces the guide at its position; the dialog closes; the
 * screens registered with ListenerRegistry hear of it. Case 2 (the product form, registered): a
 * new guide becomes the product's.
 */
public class OnSizeGuideAddedListener {
    private final Object owner;
    private final int n;

    public OnSizeGuideAddedListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onSizeGuideAdded(SizeGuide sizeGuide, int position) {
        switch (n) {
            case 4:
                SizeGuideActivity activity = (SizeGuideActivity) owner;
                if (position == -1) {
                    activity.sizeGuides.add(0, sizeGuide);
                } else {
                    activity.sizeGuides.set(position, sizeGuide);
                }
                activity.sizeGuideAdapter.refresh();
                activity.addDialog.dismiss();
                ListenerRegistry.sizeGuideAdded(sizeGuide, position);
                break;
            case 2:
                if (position == -1) {
                    CreateEditProductActivity form = (CreateEditProductActivity) owner;
                    form.sizeGuide = sizeGuide;
                    form.sizeGuideText.setText(sizeGuide.title);
                }
                break;
        }
    }
}
