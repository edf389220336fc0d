package targets;

import callbacks.PersonalNationalCardCallback;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Shows the business side's national card image of UserInformationActivity's record (the placeholder while it loads).
 */
public class BusinessCardTarget extends PersonalNationalCardCallback {

    public BusinessCardTarget(UserInformationActivity activity) {
        super(activity.businessNationalCardImage);
    }
}
