package ir.torlerix.pasazh;

/** Slot 5's Image1RetryListener in EditProductActivity. */
class Image5RetryListener extends Image1RetryListener {
    Image5RetryListener(EditProductActivity activity) {
        super(activity, 5);
    }
}
