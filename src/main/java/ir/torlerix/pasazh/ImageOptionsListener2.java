package ir.torlerix.pasazh;

/** Slot 2's image choices in CreateProductActivity, as ImageOptionsListener1 does them. */
class ImageOptionsListener2 extends ImageOptionsListener1 {
    ImageOptionsListener2(CreateProductActivity activity) {
        super(activity, 2);
    }
}
