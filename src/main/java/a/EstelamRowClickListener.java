package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new EstelamRowClickListener(screen, n). Case 9 (FactorContentActivity's
 * have button): tells the API the shop has the product.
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
        }
    }
}
