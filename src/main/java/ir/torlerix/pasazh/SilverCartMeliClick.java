package ir.torlerix.pasazh;

/** The silver dialog's national card image (CreateProductActivity): picks it (140). */
class SilverCartMeliClick extends CartMeliClick {
    SilverCartMeliClick(CreateProductActivity activity) {
        super(activity, 140);
    }
}
