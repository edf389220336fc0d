package ir.torlerix.pasazh;

/** Slot 4's Image1LoadListener in EditProductActivity. */
class Image4LoadListener extends Image1LoadListener {
    Image4LoadListener(EditProductActivity activity) {
        super(activity, 4);
    }
}
