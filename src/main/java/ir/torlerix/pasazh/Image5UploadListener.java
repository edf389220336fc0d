package ir.torlerix.pasazh;

/** Slot 5's Image1UploadListener in EditProductActivity. */
class Image5UploadListener extends Image1UploadListener {
    Image5UploadListener(EditProductActivity activity) {
        super(activity, 5);
    }
}
