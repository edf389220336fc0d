package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.ProductSpecificationActivity;
import lk.FactorActions;

/**
 * Click handler built as new OnClickAddListener(screen, n). Case 5 (FactorContentActivity's send-
 * without-code card): sends the factor content without a tracking code. Case 7
 * (ProductSpecificationActivity's select-all row): toggles the select-all box.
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
            case 5:
                FactorActions.send((FactorContentActivity) owner, "factor/content/send-without-tracking-code", null, null, null);
                break;
            case 7:
                ((ProductSpecificationActivity) owner).selectAllCheckBox.toggle();
                break;
        }
    }
}
