package ir.torlerix.pasazh;

/** The gold dialog's national card image (EditProductActivity): picks it (140). */
class GoldIdCardClickListener extends CartMeliClick {
    GoldIdCardClickListener(EditProductActivity activity) {
        super(activity, 140);
    }
}
