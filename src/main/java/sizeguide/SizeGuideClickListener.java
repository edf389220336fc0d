package sizeguide;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;
import ir.torlerix.pasazh.SizeGuideActivity;

/** Case 2 (the product form's size guide row): the shop's size guides, the product's marked (106). */
public class SizeGuideClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public SizeGuideClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 2:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                activity.startActivityForResult(new Intent(activity, SizeGuideActivity.class)
                        .putExtra("size_guide_id", activity.sizeGuide.id), 106);
                break;
        }
    }
}
