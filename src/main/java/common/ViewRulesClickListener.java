package common;

import android.app.Activity;
import android.view.View;

/**
 * Case 7 (SendStoryActivity's close button): closes the screen without sending.
 */
public class ViewRulesClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ViewRulesClickListener(Object owner, int n) {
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
