package ir.torlerix.pasazh;

/** Slot 3's image choices in CreateProductActivity, as ImageOptionsListener1 does them. */
class ImageOptionsListener3 extends ImageOptionsListener1 {
    ImageOptionsListener3(CreateProductActivity activity) {
        super(activity, 3);
    }
}
