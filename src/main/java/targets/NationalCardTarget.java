package targets;

import callbacks.PersonalNationalCardCallback;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Shows the personal side's national card image of UserInformationActivity's record (the placeholder while it loads).
 */
public class NationalCardTarget extends PersonalNationalCardCallback {

    public NationalCardTarget(UserInformationActivity activity) {
        super(activity.nationalCardImage);
    }
}
