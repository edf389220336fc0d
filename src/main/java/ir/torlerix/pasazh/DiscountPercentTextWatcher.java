package ir.torlerix.pasazh;

/** EditProductActivity's discount percent: the final price follows the percent. */
class DiscountPercentTextWatcher extends PriceWatcher {
    DiscountPercentTextWatcher(EditProductActivity activity) {
        super(s -> showFinalPrice(activity.priceField, activity.discountPercentField, activity.discountPriceField,
                0, activity.finalPriceLabel));
    }
}
