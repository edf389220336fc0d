package ir.torlerix.pasazh;

/** Slot 2's Image1OptionListener in EditProductActivity. */
class Image2OptionListener extends Image1OptionListener {
    Image2OptionListener(EditProductActivity activity) {
        super(activity, 2);
    }
}
