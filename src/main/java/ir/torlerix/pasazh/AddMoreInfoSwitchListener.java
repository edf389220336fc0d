package ir.torlerix.pasazh;

/** CreateProductActivity's more-info switch: shows or hides the technical info and link. */
class AddMoreInfoSwitchListener extends DiscountSwitchListener {
    AddMoreInfoSwitchListener(CreateProductActivity activity) {
        super(activity.addMoreInfoPanel);
    }
}
