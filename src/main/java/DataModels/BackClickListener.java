package DataModels;

import android.app.Activity;
import android.view.View;

/**
 * Case 5 (WalletActivity's close button) and case 9 (SelectProductActivity's back button): close
 * the screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public BackClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 5:
            case 9:
                ((Activity) owner).finish();
                break;
        }
    }
}
