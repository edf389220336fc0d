package ir.torlerix.pasazh;

/** Slot 2's Image1LoadListener in EditProductActivity. */
class Image2LoadListener extends Image1LoadListener {
    Image2LoadListener(EditProductActivity activity) {
        super(activity, 2);
    }
}
