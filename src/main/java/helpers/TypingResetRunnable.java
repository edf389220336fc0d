package helpers;

import DataModels.Chat;
import ir.torlerix.pasazh.InboxActivity;

/**
 * Ends the inbox's "typing" line of a chat: the row shows its last message again.
 */
public class TypingResetRunnable implements Runnable {
    private final Chat chat;
    private final int position;

    public TypingResetRunnable(InboxActivity activity, Chat chat, int position) {
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void run() {
        chat.subtitle = null;
        InboxActivity.inboxController.adapter.updateChat(position, chat);
    }
}
