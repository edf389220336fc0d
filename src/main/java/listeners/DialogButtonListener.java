package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A dialog button's action, by number. SplashActivity: 5 leaves the app from the update dialog.
 * PlistActivity: 6 closes the join confirmation (its cancel button).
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
            case 6:
                ((Dialog) owner).dismiss();
                break;
        }
    }
}
