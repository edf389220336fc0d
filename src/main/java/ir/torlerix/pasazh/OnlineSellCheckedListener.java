package ir.torlerix.pasazh;

/** EditProductActivity's online sale switch: shows or hides the stock field. */
class OnlineSellCheckedListener extends DiscountSwitchListener {
    OnlineSellCheckedListener(EditProductActivity activity) {
        super(activity.quantityPanel);
    }
}
