package events;

import android.app.Activity;
import android.view.View;

/**
 * Case 9 (SingleGroupPickerActivity's close button): closes the screen.
 */
public class ClickDispatcher implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public ClickDispatcher(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 9:
                ((Activity) owner).finish();
                break;
        }
    }
}
