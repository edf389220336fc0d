package ir.torlerix.pasazh;

/** Slot 3's Image1UploadListener in EditProductActivity. */
class Image3UploadListener extends Image1UploadListener {
    Image3UploadListener(EditProductActivity activity) {
        super(activity, 3);
    }
}
