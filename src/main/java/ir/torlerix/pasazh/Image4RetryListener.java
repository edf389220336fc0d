package ir.torlerix.pasazh;

/** Slot 4's Image1RetryListener in EditProductActivity. */
class Image4RetryListener extends Image1RetryListener {
    Image4RetryListener(EditProductActivity activity) {
        super(activity, 4);
    }
}
