package events;

import listeners.InsetsListener;

/**
 * BuyerCommentActivity's coordinator layout (its status bar is see-through): keeps the screen's
 * content clear of the system bars by padding the view with their insets, as InsetsListener's
 * case 3 does.
 */
public class OnGroupSelectedListener extends InsetsListener {

    public OnGroupSelectedListener(Object owner) {
        super(owner, 3);
    }
}
