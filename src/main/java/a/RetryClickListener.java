package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new RetryClickListener(screen, n). Case 12 (FactorContentActivity's copy
 * button): copies the buyer's name, mobile and address.
 */
public class RetryClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public RetryClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 12:
                FactorContentActivity activity = (FactorContentActivity) owner;
                FactorActions.copy(activity, activity.buyerNameText.getText() + "\n" + activity.buyerMobileText.getText()
                        + "\n" + activity.buyerAddressText.getText());
                break;
        }
    }
}
