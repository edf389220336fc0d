package f;

import android.view.View;

import ir.torlerix.pasazh.ChatContentActivity;

/**
 * Case 3 (ChatContentActivity, once the recording's mic is back at rest): hides the mic.
 */
public class MicResetRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public MicResetRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 3:
                ((ChatContentActivity) owner).micRecordImage.setVisibility(View.GONE);
                break;
        }
    }
}
