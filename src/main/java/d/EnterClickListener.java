package d;

import android.view.View;

import ir.torlerix.pasazh.ProductPickerActivity;

/**
 * Case 10 (ProductPickerActivity's shade behind the sort panel): closes the panel.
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
            case 10:
                ((ProductPickerActivity) owner).hideSortPanel();
                break;
        }
    }
}
