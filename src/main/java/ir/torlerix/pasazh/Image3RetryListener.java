package ir.torlerix.pasazh;

/** Slot 3's Image1RetryListener in EditProductActivity. */
class Image3RetryListener extends Image1RetryListener {
    Image3RetryListener(EditProductActivity activity) {
        super(activity, 3);
    }
}
