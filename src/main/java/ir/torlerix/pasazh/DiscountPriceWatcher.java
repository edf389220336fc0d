package ir.torlerix.pasazh;

/** CreateProductActivity's price after discount: the final price is that price. */
class DiscountPriceWatcher extends PriceWatcher {
    DiscountPriceWatcher(CreateProductActivity activity) {
        super(s -> {
            activity.selectedDiscountType = 1;
            showFinalPrice(activity.priceInput, activity.discountPercentInput, activity.discountPriceInput,
                    activity.selectedDiscountType, activity.finalPriceText);
        });
    }
}
