package d;

import g.OnlineStatusRunnable;

/**
 * Case 2 (ChatContentActivity, 1 s after the other side's last recording notice): hides the
 * status.
 */
public class RecordingStatusRunnable extends OnlineStatusRunnable {

    public RecordingStatusRunnable(Object owner, int n) {
        super(owner, n);
    }
}
