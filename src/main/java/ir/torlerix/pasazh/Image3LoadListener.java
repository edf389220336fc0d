package ir.torlerix.pasazh;

/** Slot 3's Image1LoadListener in EditProductActivity. */
class Image3LoadListener extends Image1LoadListener {
    Image3LoadListener(EditProductActivity activity) {
        super(activity, 3);
    }
}
