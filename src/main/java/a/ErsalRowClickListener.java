package a;

import android.app.Activity;
import android.view.View;

import ir.torlerix.pasazh.FactorContentActivity;
import lk.FactorActions;

/**
 * Click handler built as new ErsalRowClickListener(screen, n). Case 6 (FactorContentActivity's
 * don't-have button): tells the API the shop does not have the product. Case 7 (InboxActivity's
 * close button): closes the screen.
 */
public class ErsalRowClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public ErsalRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                FactorActions.send((FactorContentActivity) owner, "factor/content/dont-have", null, null, null);
                break;
            case 7:
                ((Activity) owner).finish();
                break;
        }
    }
}
