package ir.torlerix.pasazh;

/** Slot 4's Image1OptionListener in EditProductActivity. */
class Image4OptionListener extends Image1OptionListener {
    Image4OptionListener(EditProductActivity activity) {
        super(activity, 4);
    }
}
