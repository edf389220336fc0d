package e;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new DeliveryConfirmClickListener(screen, n). Case 6
 * (FactorContentActivity's delivery confirmation): tells the API the buyer received the product
 * and broadcasts eps_ReloadUserBuyHistory.
 */
public class DeliveryConfirmClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public DeliveryConfirmClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                FactorActions.send((FactorContentActivity) owner, "factor/content/received", null, null, "eps_ReloadUserBuyHistory");
                break;
        }
    }
}
