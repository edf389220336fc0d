package effects;

import android.view.View;
import android.view.animation.Animation;

/**
 * Case 2 (NewConfirmationActivity.fadeOut): runs the fade-out on the view and hides it.
 */
public class FadeOutRunnable implements Runnable {
    private final View view;
    private final Animation animation;
    private final int n;

    public FadeOutRunnable(View view, Animation animation, int n) {
        this.view = view;
        this.animation = animation;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2:
                view.startAnimation(animation);
                view.setVisibility(View.GONE);
                break;
        }
    }
}
