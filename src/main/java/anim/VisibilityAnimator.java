package anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Case 2 (NewConfirmationActivity's resend row at the countdown's end): shows the view and runs
 * the fade-in on it.
 */
public class VisibilityAnimator implements Runnable {
    private final View view;
    private final Animation animation;
    private final int n;

    public VisibilityAnimator(View view, Animation animation, int n) {
        this.view = view;
        this.animation = animation;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
                break;
        }
    }
}
