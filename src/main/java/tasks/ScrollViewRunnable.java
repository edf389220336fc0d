package tasks;

import android.view.View;

import ir.torlerix.pasazh.FactorStateActivity;

/**
 * Built as new ScrollViewRunnable(screen, n). Case 4 (FactorStateActivity): scrolls the sale
 * figures' row to its right end, where a right-to-left reader starts.
 */
public class ScrollViewRunnable implements Runnable {

    private final Object owner;
    private final int n;

    public ScrollViewRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 4:
                ((FactorStateActivity) owner).scrollView.fullScroll(View.FOCUS_RIGHT);
                break;
        }
    }
}
