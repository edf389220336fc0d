package DataModels;

import ir.torlerix.pasazh.CartActivity;
import ir.torlerix.pasazh.R;
import utils.ToastUtils;

/**
 * Hears the cart's manager when the loaded cart holds nothing. Case 4 (CartActivity): says so
 * and closes the screen.
 */
public class CartFinishListener {
    private final Object owner;
    private final int n;

    public CartFinishListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    public void onCartFinished() {
        switch (n) {
            case 4:
                CartActivity activity = (CartActivity) owner;
                ToastUtils.show(activity, activity.getString(R.string.cart_empty));
                activity.finish();
                break;
        }
    }
}
