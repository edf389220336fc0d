package ir.torlerix.pasazh;

/** The edit form's delivery dialog's fixed cost, kept for the fixed price option. */
class FixedCostTextWatcher extends PriceWatcher {
    FixedCostTextWatcher(EditProductActivity activity) {
        super(s -> activity.sabetCost = (int) number(s));
    }
}
