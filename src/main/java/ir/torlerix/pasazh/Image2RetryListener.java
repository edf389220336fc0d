package ir.torlerix.pasazh;

/** Slot 2's Image1RetryListener in EditProductActivity. */
class Image2RetryListener extends Image1RetryListener {
    Image2RetryListener(EditProductActivity activity) {
        super(activity, 2);
    }
}
