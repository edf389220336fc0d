package DataModels;

import android.view.View;

import ir.torlerix.pasazh.CreateEditProductActivity;

/** Case 7 (the product form's negotiable row): turns its switch over. */
public class ChaneRowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ChaneRowClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 7:
                ((CreateEditProductActivity) owner).changeSwitch.toggle();
                break;
        }
    }
}
