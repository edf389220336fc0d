package a;

import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Case 4 (ChatContentActivity's attachment cancel button): drops the attached product or image;
 * with no text typed, the voice button comes back in place of send.
 */
public class AttachCancelClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public AttachCancelClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 4:
                clear((ChatContentActivity) owner);
                break;
        }
    }

    public static void clear(ChatContentActivity activity) {
        activity.hideAttachment();
        activity.attachedProduct = null;
        activity.attachedBitmap = null;
        activity.productAttached = false;
        activity.imageAttached = false;
        if (activity.messageEdit.getText().length() == 0) {
            activity.sendHolder.setVisibility(View.INVISIBLE);
            activity.sendVoiceButton.setVisibility(View.VISIBLE);
        }
    }
}
