package ir.torlerix.pasazh;

/** Slot 5's upload in CreateProductActivity, as ImageUploadCallback1 does it. */
class ImageUploadCallback5 extends ImageUploadCallback1 {
    ImageUploadCallback5(CreateProductActivity activity) {
        super(activity, 5);
    }
}
