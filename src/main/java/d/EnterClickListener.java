package d;

import android.view.View;
import android.content.Intent;

import ir.torlerix.pasazh.FactorContentActivity;
import ir.torlerix.pasazh.MainActivity;

/**
 * Click handler built as new EnterClickListener(screen, n). Case 7 (FactorContentActivity's
 * product image): opens the product in the app.
 */
public class EnterClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public EnterClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                FactorContentActivity activity = (FactorContentActivity) owner;
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("action", "product")
                        .putExtra("productId", String.valueOf(activity.factorContent.product.uid)));
                break;
        }
    }
}
