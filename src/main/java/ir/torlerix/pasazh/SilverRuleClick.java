package ir.torlerix.pasazh;

/** The registration dialog's rules (CreateProductActivity): the help page "silver_rule". */
class SilverRuleClick extends GoldRuleClick {
    SilverRuleClick(CreateProductActivity activity) {
        super(activity, "silver_rule");
    }
}
