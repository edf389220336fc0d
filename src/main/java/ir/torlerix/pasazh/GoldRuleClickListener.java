package ir.torlerix.pasazh;

/** The registration dialog's rules (EditProductActivity): the help page "gold_rule". */
class GoldRuleClickListener extends GoldRuleClick {
    GoldRuleClickListener(EditProductActivity activity) {
        super(activity, "gold_rule");
    }
}
