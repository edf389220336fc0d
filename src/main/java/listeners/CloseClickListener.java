package listeners;

import android.view.View;
import android.app.Activity;

/**
 * Click handler built as new CloseClickListener(screen, n). Case 7 (FactorStateActivity's and
 * ProductPickerActivity's close buttons): closes the screen.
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
                ((Activity) owner).finish();
                break;
        }
    }
}
