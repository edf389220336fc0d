package handlers;

import helpers.RegisterTask;
import ir.torlerix.pasazh.ConfirmationActivity;

/**
 * The code screen's background crossfade, every 5 seconds (see RegisterTask).
 */
public class ConfirmationTimer extends RegisterTask {

    public ConfirmationTimer(ConfirmationActivity activity) {
        super(activity, activity.backgroundDrawable, 5000);
    }
}
