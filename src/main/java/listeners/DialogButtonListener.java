package listeners;

import android.app.Activity;
import android.view.View;

/**
 * A dialog button's action, by number. SplashActivity: 5 leaves the app from the update dialog.
 */
public class DialogButtonListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public DialogButtonListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 5:
                ((Activity) owner).finish();
                break;
        }
    }
}
