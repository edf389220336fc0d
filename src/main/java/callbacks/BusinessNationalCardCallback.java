package callbacks;

import ir.torlerix.pasazh.FinancialInfoActivity;

/**
 * Picasso's target for FinancialInfoActivity's saved business national card.
 */
public class BusinessNationalCardCallback extends PersonalNationalCardCallback {

    public BusinessNationalCardCallback(FinancialInfoActivity activity) {
        super(activity.businessNationalCardImage);
    }
}
