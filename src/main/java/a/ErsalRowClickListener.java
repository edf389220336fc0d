package a;

import android.app.Activity;
import android.view.View;

/**
 * Click handler built as new ErsalRowClickListener(screen, n). Case 7 (InboxActivity's close
 * button): closes the screen.
 */
public class ErsalRowClickListener implements View.OnClickListener {

    private final Object owner;
    private final int n;

    public ErsalRowClickListener(Object owner, int n) {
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
