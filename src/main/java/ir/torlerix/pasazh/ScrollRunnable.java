package ir.torlerix.pasazh;

/** Scrolls CreateProductActivity's form to a field that needs attention. */
class ScrollRunnable implements Runnable {
    private final CreateProductActivity activity;
    private final int y;

    ScrollRunnable(CreateProductActivity activity, int y) {
        this.activity = activity;
        this.y = y;
    }

    @Override
    public void run() {
        activity.scrollView.smoothScrollTo(0, y);
    }
}
