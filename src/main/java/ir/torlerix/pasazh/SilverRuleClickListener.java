package ir.torlerix.pasazh;

/** The registration dialog's rules (EditProductActivity): the help page "silver_rule". */
class SilverRuleClickListener extends GoldRuleClick {
    SilverRuleClickListener(EditProductActivity activity) {
        super(activity, "silver_rule");
    }
}
