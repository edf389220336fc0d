package ui;

import android.view.View;

import ir.torlerix.pasazh.InstaPostsActivity;

/**
 * Case 12 (InstaPostsActivity's sync row): fetches the page's new posts.
 */
public class IntroContinueClickListener implements View.OnClickListener {
    private final Object owner;
    private final int n;

    public IntroContinueClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onClick(View view) {
        switch (n) {
            case 12:
                SyncButtonClickListener.sync((InstaPostsActivity) owner);
                break;
        }
    }
}
