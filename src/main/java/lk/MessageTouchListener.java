package lk;

import android.view.MotionEvent;
import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * ChatContentActivity's message input: a tap on it shows the latest messages; the input still
 * takes the touch.
 */
public class MessageTouchListener implements View.OnTouchListener {
    private final ChatContentActivity activity;

    public MessageTouchListener(ChatContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.chatController.scrollToEnd();
        }
        return false;
    }
}
