package ir.torlerix.pasazh;

/** Slot 5's Image1LoadListener in EditProductActivity. */
class Image5LoadListener extends Image1LoadListener {
    Image5LoadListener(EditProductActivity activity) {
        super(activity, 5);
    }
}
