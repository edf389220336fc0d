package runnables;

import android.view.View;

import ir.torlerix.pasazh.InboxActivity;

/**
 * Case 3 (InboxActivity's new message banner, 4 s after it shows): hides the banner.
 */
public class DelayedPopupRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public DelayedPopupRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 3:
                ((InboxActivity) owner).popupAlert.setVisibility(View.GONE);
                break;
        }
    }
}
