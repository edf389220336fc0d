package ir.torlerix.pasazh;

/** Slot 4's Image1UploadListener in EditProductActivity. */
class Image4UploadListener extends Image1UploadListener {
    Image4UploadListener(EditProductActivity activity) {
        super(activity, 4);
    }
}
