package callbacks;

import ir.torlerix.pasazh.FinancialInfoActivity;

/**
 * Picasso's target for FinancialInfoActivity's saved official newspaper notice.
 */
public class NewspaperImageCallback extends PersonalNationalCardCallback {

    public NewspaperImageCallback(FinancialInfoActivity activity) {
        super(activity.newspaperImage);
    }
}
