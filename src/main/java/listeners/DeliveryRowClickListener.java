package listeners;

import android.view.View;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 6 (FilterProductActivity's in stock row): turns its switch over.
 */
public class DeliveryRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public DeliveryRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((FilterProductActivity) owner).quantitySwitch.toggle();
                break;
        }
    }
}
