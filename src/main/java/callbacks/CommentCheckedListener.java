package callbacks;

import ir.torlerix.pasazh.NotificationSettingActivity;

/**
 * NotificationSettingActivity's comment switch: stores "st_isCommentNotificationActive".
 */
public class CommentCheckedListener extends SettingCheckedListener {

    public CommentCheckedListener(NotificationSettingActivity activity) {
        super(activity, "st_isCommentNotificationActive");
    }
}
