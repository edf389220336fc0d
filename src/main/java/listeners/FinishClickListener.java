package listeners;

import android.app.Activity;
import android.view.View;

/**
 * Case 8 (NewGroupPickerActivity's close button, InstaPostsActivity's finish button): closes the
 * screen.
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
            case 8:
                ((Activity) owner).finish();
                break;
        }
    }
}
