package ir.torlerix.pasazh;

/** EditProductActivity's price: shows the final price again. */
class PriceTextWatcher extends PriceWatcher {
    PriceTextWatcher(EditProductActivity activity) {
        super(s -> showFinalPrice(activity.priceField, activity.discountPercentField, activity.discountPriceField,
                activity.discountPercentField.length() > 0 ? 0 : 1, activity.finalPriceLabel));
    }
}
