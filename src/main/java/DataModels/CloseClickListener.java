package DataModels;

import android.view.View;

import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * Case 7 (ProductPickerActivity's finish button): closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public CloseClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((ProductPickerActivity) owner).finish();
                break;
        }
    }
}
