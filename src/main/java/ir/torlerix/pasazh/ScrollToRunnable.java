package ir.torlerix.pasazh;

/** Scrolls EditProductActivity's form to a field that needs attention. */
class ScrollToRunnable extends ScrollRunnable {
    ScrollToRunnable(EditProductActivity activity, int y) {
        super(activity.scrollView, y);
    }
}
