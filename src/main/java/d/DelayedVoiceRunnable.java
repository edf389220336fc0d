package d;

import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Case 2 (ChatContentActivity, as a discarded recording flies into the dustbin): the text input
 * row comes back (the product button not for a support shop).
 */
public class DelayedVoiceRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public DelayedVoiceRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
                ChatContentActivity activity = (ChatContentActivity) owner;
                activity.messageEdit.setVisibility(View.VISIBLE);
                activity.sendImageButton.setVisibility(View.VISIBLE);
                activity.sendProductButton.setVisibility(activity.chat.shop.isSupportShop() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
