package ir.torlerix.pasazh;

/** Slot 2's Image1UploadListener in EditProductActivity. */
class Image2UploadListener extends Image1UploadListener {
    Image2UploadListener(EditProductActivity activity) {
        super(activity, 2);
    }
}
