package ir.torlerix.pasazh;

import androidx.core.widget.NestedScrollView;

/** Scrolls a product form to a field that needs attention (ScrollToRunnable is the edit form's). */
class ScrollRunnable implements Runnable {
    private final NestedScrollView scrollView;
    private final int y;

    ScrollRunnable(CreateProductActivity activity, int y) {
        this(activity.scrollView, y);
    }

    ScrollRunnable(NestedScrollView scrollView, int y) {
        this.scrollView = scrollView;
        this.y = y;
    }

    @Override
    public void run() {
        scrollView.smoothScrollTo(0, y);
    }
}
