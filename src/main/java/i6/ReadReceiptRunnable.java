package i6;

import DataModels.ChatContent;
import a.ChatMessageAdapter;
import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Case 1 (ChatContentActivity, when the other side has read a message): the message shows as read.
 */
public class ReadReceiptRunnable implements Runnable {
    private final Object owner;
    private final ChatContent chatContent;
    private final int n;

    public ReadReceiptRunnable(Object owner, ChatContent chatContent, int n) {
        this.owner = owner;
        this.chatContent = chatContent;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                ChatMessageAdapter adapter = ((ChatContentActivity) owner).chatController.adapter;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).uid == chatContent.uid) {
                        adapter.items.get(i).is_read = 1;
                        adapter.refreshItem(i);
                    }
                }
                break;
        }
    }
}
