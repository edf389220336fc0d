package ir.torlerix.pasazh;

/** The delivery dialog's fixed cost, kept for the fixed price option. */
class SabetCostWatcher extends PriceWatcher {
    SabetCostWatcher(CreateProductActivity activity) {
        super(s -> activity.registeredCost = (int) number(s));
    }
}
