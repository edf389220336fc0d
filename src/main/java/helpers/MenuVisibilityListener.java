package helpers;

import android.content.Intent;
import android.view.View;

import ir.torlerix.pasazh.ChatBlockActivity;
import ir.torlerix.pasazh.InboxActivity;

/**
 * Shows InboxActivity's menu when MenuHelper allows it; the menu opens the blocked users' list.
 */
public class MenuVisibilityListener {
    private final InboxActivity activity;

    public MenuVisibilityListener(InboxActivity activity) {
        this.activity = activity;
    }

    public void onMenuChecked(boolean visible) {
        if (!visible) {
            return;
        }
        activity.menuView.setVisibility(View.VISIBLE);
        activity.menuView.setOnClickListener(view -> activity.startActivity(new Intent(activity, ChatBlockActivity.class)));
    }
}
