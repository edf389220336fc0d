package ir.torlerix.pasazh;

/** EditProductActivity's more-info switch: shows or hides the technical info and link. */
class AddMoreInfoCheckedListener extends DiscountSwitchListener {
    AddMoreInfoCheckedListener(EditProductActivity activity) {
        super(activity.addMoreInfoPanel);
    }
}
