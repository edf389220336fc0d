package ir.torlerix.pasazh;

/**
 * Scrolls EditProductActivity's form to a field that needs attention.
 */
class ScrollToRunnable implements Runnable {
    private final EditProductActivity activity;
    private final int y;

    ScrollToRunnable(EditProductActivity activity, int y) {
        this.activity = activity;
        this.y = y;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, y);
    }
}
