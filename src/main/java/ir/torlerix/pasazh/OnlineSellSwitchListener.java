package ir.torlerix.pasazh;

/** CreateProductActivity's online sale switch: shows or hides the stock field. */
class OnlineSellSwitchListener extends DiscountSwitchListener {
    OnlineSellSwitchListener(CreateProductActivity activity) {
        super(activity.quantityPanel);
    }
}
