package targets;

import callbacks.PersonalNationalCardCallback;
import ir.torlerix.pasazh.UserInformationActivity;

/**
 * Shows the business side's official newspaper image of UserInformationActivity's record (the placeholder while it loads).
 */
public class NewspaperTarget extends PersonalNationalCardCallback {

    public NewspaperTarget(UserInformationActivity activity) {
        super(activity.newspaperImage);
    }
}
