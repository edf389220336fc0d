package lk;

import android.view.View;

import java.util.Collections;

import a.UnblockClickListener;
import ir.torlerix.pasazh.ChatContentActivity;
import s.ChatController;

/**
 * ChatContentActivity's menu while the chat is blocked: offers to unblock it (the
 * screen's own request type goes with it).
 */
public class BlockedMenuClickListener implements View.OnClickListener {
    private final ChatContentActivity activity;

    public BlockedMenuClickListener(ChatContentActivity activity, int requestType) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatController.showOptions(activity, Collections.singletonList("رفع مسدودی"), position -> UnblockClickListener.unblock(activity));
    }
}
