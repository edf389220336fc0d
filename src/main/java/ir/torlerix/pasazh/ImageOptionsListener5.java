package ir.torlerix.pasazh;

/** Slot 5's image choices in CreateProductActivity, as ImageOptionsListener1 does them. */
class ImageOptionsListener5 extends ImageOptionsListener1 {
    ImageOptionsListener5(CreateProductActivity activity) {
        super(activity, 5);
    }
}
