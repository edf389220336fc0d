package actions;

import ir.torlerix.pasazh.OnBoardingActivity;

/**
 * Case 2 (OnBoardingActivity): the time for the second back press is over, so the next one asks
 * again.
 */
public class ExitHandlerRunnable implements Runnable {
    private final OnBoardingActivity activity;
    private final int n;

    public ExitHandlerRunnable(OnBoardingActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
                activity.exitPending = false;
                break;
        }
    }
}
