package ir.torlerix.pasazh;

/** CreateProductActivity's discount percent: the final price follows the percent. */
class DiscountPercentWatcher extends PriceWatcher {
    DiscountPercentWatcher(CreateProductActivity activity) {
        super(s -> {
            activity.selectedDiscountType = 0;
            showFinalPrice(activity.priceInput, activity.discountPercentInput, activity.discountPriceInput,
                    activity.selectedDiscountType, activity.finalPriceText);
        });
    }
}
