package handlers;

import android.view.View;

import ir.torlerix.pasazh.SearchProductActivity;

/**
 * Case 5 (SearchProductActivity's finish button): goes back, hiding the keyboard.
 */
public class OnCloseClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public OnCloseClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
                ((SearchProductActivity) owner).onBackPressed();
                break;
        }
    }
}
