package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.ProductPickerActivity;
import ir.torlerix.pasazh.R;
import lk.FactorActions;

/**
 * Click handler built as new EstelamRowClickListener(screen, n). Case 9 (FactorContentActivity's
 * have button): tells the API the shop has the product.
 * Case 11 (ProductPickerActivity's sort row): opens the sort panel, sliding in over a shade, or
 * closes it when open.
 */
public class EstelamRowClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public EstelamRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                FactorActions.send((FactorContentActivity) owner, "factor/content/have", null, null, null);
                break;
            case 11:
                ProductPickerActivity activity = (ProductPickerActivity) owner;
                if (activity.sortPanelOpen) {
                    activity.hideSortPanel();
                    break;
                }
                activity.sortPanelOpen = true;
                activity.sortArrow.animate().rotation(180.0f);
                ((View) activity.sortArrow.getParent()).setBackgroundResource(R.color.colorBackground);
                activity.sortPanel.setVisibility(View.VISIBLE);
                activity.sortPanel.startAnimation(activity.slideInAnimation);
                activity.backgroundView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
