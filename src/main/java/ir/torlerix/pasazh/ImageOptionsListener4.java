package ir.torlerix.pasazh;

/** Slot 4's image choices in CreateProductActivity, as ImageOptionsListener1 does them. */
class ImageOptionsListener4 extends ImageOptionsListener1 {
    ImageOptionsListener4(CreateProductActivity activity) {
        super(activity, 4);
    }
}
