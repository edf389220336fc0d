package s;

import g.OnlineStatusRunnable;

/**
 * Case 3 (ChatContentActivity, 1 s after the other side's last typing notice): hides the status.
 */
public class TypingStatusRunnable extends OnlineStatusRunnable {

    public TypingStatusRunnable(Object owner, int n) {
        super(owner, n);
    }
}
