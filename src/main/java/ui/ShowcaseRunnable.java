package ui;

import android.view.View;

import ir.torlerix.pasazh.ProductAlbumActivity;
import ir.torlerix.pasazh.ProductSwipeActivity;

/**
 * Case 3 (ProductSwipeActivity's first list): the swipe help, closed by a tap.
 * Case 6 (ProductAlbumActivity's first visit): the swipe help, in two steps (like to the right,
 * dislike to the left); a tap moves on, and after the second the help closes.
 */
public class ShowcaseRunnable implements Runnable {
    private final Object owner;
    private final int n;

    public ShowcaseRunnable(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 3:
                View help = ((ProductSwipeActivity) owner).showcaseLayout;
                help.setVisibility(View.VISIBLE);
                help.setOnClickListener(v -> help.setVisibility(View.GONE));
                break;
            case 6:
                ProductAlbumActivity activity = (ProductAlbumActivity) owner;
                activity.helpLayout.setVisibility(View.VISIBLE);
                activity.helpImage.setVisibility(View.VISIBLE);
                activity.likeHelpImage.setVisibility(View.VISIBLE);
                activity.dislikeHelpImage.setVisibility(View.GONE);
                activity.helpText.setText("برای پسندیدن محصول، کارت را به راست بکشید");
                activity.helpLayout.setOnClickListener(v -> {
                    if (activity.likeHelpImage.getVisibility() == View.VISIBLE) {
                        activity.likeHelpImage.setVisibility(View.GONE);
                        activity.dislikeHelpImage.setVisibility(View.VISIBLE);
                        activity.helpText.setText("برای رد کردن محصول، کارت را به چپ بکشید");
                    } else {
                        activity.helpLayout.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }
}
