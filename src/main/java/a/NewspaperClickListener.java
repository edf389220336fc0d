package a;

import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new NewspaperClickListener(screen, n). Case 6 (FactorContentActivity's
 * copy-code button): copies the tracking code.
 */
public class NewspaperClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public NewspaperClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                FactorActions.copy((FactorContentActivity) owner, ((FactorContentActivity) owner).factorContent.shop_to_pasazh_rahgiri);
                break;
        }
    }
}
