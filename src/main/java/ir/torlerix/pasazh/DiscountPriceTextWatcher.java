package ir.torlerix.pasazh;

/** EditProductActivity's price after discount: the final price is that price. */
class DiscountPriceTextWatcher extends PriceWatcher {
    DiscountPriceTextWatcher(EditProductActivity activity) {
        super(s -> showFinalPrice(activity.priceField, activity.discountPercentField, activity.discountPriceField,
                1, activity.finalPriceLabel));
    }
}
