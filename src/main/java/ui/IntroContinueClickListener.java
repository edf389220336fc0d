package ui;

import android.app.Activity;
import android.view.View;

/**
 * Case 14 (SearchGroupActivity's close button): closes the screen.
 */
public class IntroContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public IntroContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 14:
                ((Activity) owner).finish();
                break;
        }
    }
}
