package ir.torlerix.pasazh;

/** The gold dialog's licence image (EditProductActivity): picks it (142). */
class GoldLicenseClickListener extends CartMeliClick {
    GoldLicenseClickListener(EditProductActivity activity) {
        super(activity, 142);
    }
}
