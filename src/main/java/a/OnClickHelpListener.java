package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new OnClickHelpListener(screen, n). Case 5 (FactorContentActivity's
 * courier card): sends the factor content by courier.
 */
public class OnClickHelpListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public OnClickHelpListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                FactorActions.send((FactorContentActivity) owner, "factor/content/send-by-courier", null, null, null);
                break;
        }
    }
}
