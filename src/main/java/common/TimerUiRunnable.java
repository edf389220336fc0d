package common;

import ir.torlerix.pasazh.ClubShopScoreActivity;

/**
 * Case 1 (ClubShopScoreActivity, a while after a page ended): hides the loading dialog.
 */
public class TimerUiRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public TimerUiRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1:
                ((ClubShopScoreActivity) owner).LoadingDialog.dismiss();
                break;
        }
    }
}
