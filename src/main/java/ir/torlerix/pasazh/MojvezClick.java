package ir.torlerix.pasazh;

/** The gold dialog's licence image (CreateProductActivity): picks it (142). */
class MojvezClick extends CartMeliClick {
    MojvezClick(CreateProductActivity activity) {
        super(activity, 142);
    }
}
