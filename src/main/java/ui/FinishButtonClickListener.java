package ui;

import android.view.View;

import ir.torlerix.pasazh.MyPlistPlansActivity;

/**
 * Case 9 (MyPlistPlansActivity's close button): closes the screen.
 */
public class FinishButtonClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public FinishButtonClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((MyPlistPlansActivity) owner).finish();
                break;
        }
    }
}
