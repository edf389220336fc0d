package ui;

import android.view.View;

import ir.torlerix.pasazh.InstaPostActivity;

/**
 * Case 6 (InstaPostActivity's retry text): asks for the post again.
 */
public class JoinClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public JoinClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 6:
                InstaPostActivity activity = (InstaPostActivity) owner;
                activity.emptyView.setVisibility(View.GONE);
                activity.loadInstaPost();
                break;
        }
    }
}
