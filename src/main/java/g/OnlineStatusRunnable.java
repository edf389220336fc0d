package g;

import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * ChatContentActivity's status line (online, typing or recording) when no new status came in
 * time: hides it. Case 3 here ("online"); TypingStatusRunnable's case 3 and
 * RecordingStatusRunnable's case 2 do the same.
 */
public class OnlineStatusRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public OnlineStatusRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
            case 3:
                ((ChatContentActivity) owner).statusText.setVisibility(View.GONE);
                break;
        }
    }
}
