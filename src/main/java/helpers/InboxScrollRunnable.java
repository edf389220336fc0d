package helpers;

import ir.torlerix.pasazh.InboxActivity;

/**
 * Scrolls the inbox to its top, where a chat with a new message goes.
 */
public class InboxScrollRunnable implements Runnable {
    public static final InboxScrollRunnable INSTANCE = new InboxScrollRunnable();

    @Override
    public void run() {
        InboxActivity.inboxController.recyclerView.scrollToPosition(0);
    }
}
