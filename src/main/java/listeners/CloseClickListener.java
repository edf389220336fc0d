package listeners;

import android.view.View;
import android.app.Activity;

/**
 * Click handler built as new CloseClickListener(screen, n). Case 6 (ChatContentActivity's close
 * button) and case 7 (FactorStateActivity's, ProductPickerActivity's and UserInformationActivity's):
 * close the screen.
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
            case 6:
            case 7:
                ((Activity) owner).finish();
                break;
        }
    }
}
