package ir.torlerix.pasazh;

/** EditProductActivity's discount switch: shows or hides the discount fields. */
class DiscountCheckedListener extends DiscountSwitchListener {
    DiscountCheckedListener(EditProductActivity activity) {
        super(activity.discountPanel);
    }
}
