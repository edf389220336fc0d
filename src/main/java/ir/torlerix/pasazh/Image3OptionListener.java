package ir.torlerix.pasazh;

/** Slot 3's Image1OptionListener in EditProductActivity. */
class Image3OptionListener extends Image1OptionListener {
    Image3OptionListener(EditProductActivity activity) {
        super(activity, 3);
    }
}
