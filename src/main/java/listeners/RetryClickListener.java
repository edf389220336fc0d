package listeners;

import android.app.Activity;
import android.view.View;

import common.NetworkChecker;

/**
 * Click handler built as new RetryClickListener(screen, n). Holds NoNetworkActivity's case:
 * 14, its retry button, checks the connection again (the screen closes when online).
 */
public class RetryClickListener implements View.OnClickListener {

    private final Activity target;
    private final int action;

    public RetryClickListener(Activity target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 14:
                NetworkChecker.getInstance(target).checkConnection();
                break;
        }
    }
}
