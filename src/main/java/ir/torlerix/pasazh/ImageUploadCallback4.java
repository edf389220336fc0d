package ir.torlerix.pasazh;

/** Slot 4's upload in CreateProductActivity, as ImageUploadCallback1 does it. */
class ImageUploadCallback4 extends ImageUploadCallback1 {
    ImageUploadCallback4(CreateProductActivity activity) {
        super(activity, 4);
    }
}
