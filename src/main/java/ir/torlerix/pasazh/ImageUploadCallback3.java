package ir.torlerix.pasazh;

/** Slot 3's upload in CreateProductActivity, as ImageUploadCallback1 does it. */
class ImageUploadCallback3 extends ImageUploadCallback1 {
    ImageUploadCallback3(CreateProductActivity activity) {
        super(activity, 3);
    }
}
