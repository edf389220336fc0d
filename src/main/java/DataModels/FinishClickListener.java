package DataModels;

import android.view.View;
import android.app.Activity;

/**
 * Click handler built as new FinishClickListener(screen, n). Case 6 (FactorContentActivity's close
 * button): closes the screen.
 */
public class FinishClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public FinishClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                ((Activity) owner).finish();
                break;
        }
    }
}
