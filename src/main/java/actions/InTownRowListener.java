package actions;

import android.view.View;

import ir.torlerix.pasazh.FilterProductActivity;

/**
 * Case 5 (FilterProductActivity's "picked by Pasazh" row): turns its switch over.
 */
public class InTownRowListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public InTownRowListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((FilterProductActivity) owner).pasazhPickedSwitch.toggle();
                break;
        }
    }
}
