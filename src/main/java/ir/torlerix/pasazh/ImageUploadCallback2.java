package ir.torlerix.pasazh;

/** Slot 2's upload in CreateProductActivity, as ImageUploadCallback1 does it. */
class ImageUploadCallback2 extends ImageUploadCallback1 {
    ImageUploadCallback2(CreateProductActivity activity) {
        super(activity, 2);
    }
}
