package ir.torlerix.pasazh;

/** Slot 5's Image1OptionListener in EditProductActivity. */
class Image5OptionListener extends Image1OptionListener {
    Image5OptionListener(EditProductActivity activity) {
        super(activity, 5);
    }
}
