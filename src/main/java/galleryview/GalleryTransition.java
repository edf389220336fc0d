package galleryview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * One page change of the gallery: the page slides in from the side (enter) or out to it (exit),
 * then the gallery finishes the change (runEnter / runExit).
 */
public class GalleryTransition {
    private final GalleryView galleryView;
    private final View page;
    private final boolean enter;
    public boolean active;

    public GalleryTransition(GalleryView galleryView, View page, boolean enter) {
        this.galleryView = galleryView;
        this.page = page;
        this.enter = enter;
    }

    public void start() {
        float width = Math.max(galleryView.getWidth(), 1);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(page, View.TRANSLATION_X, enter ? width : 0, enter ? 0 : width));
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!active) {
                    return;
                }
                active = false;
                if (enter) {
                    galleryView.runEnter();
                } else {
                    galleryView.runExit();
                }
            }
        });
        active = true;
        galleryView.animatorSet = set;
        set.start();
    }

    /** Jumps to the end of the change. */
    public void stop() {
        if (galleryView.animatorSet != null) {
            galleryView.animatorSet.end();
        }
    }
}
