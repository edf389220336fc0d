package ir.torlerix.pasazh;

/** The silver dialog's national card image (EditProductActivity): picks it (140). */
class SilverIdCardClickListener extends CartMeliClick {
    SilverIdCardClickListener(EditProductActivity activity) {
        super(activity, 140);
    }
}
