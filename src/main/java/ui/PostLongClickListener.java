package ui;

import DataModels.InstaPost;

import dialogs.DialogUtils;

import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.R;

/**
 * Case 5 (InstaPostsActivity's posts): a long press shows the post's caption.
 */
public class PostLongClickListener implements InstaPostsAdapter.OnLongItemClickListener {
    private final Object owner;
    private final int n;

    public PostLongClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public boolean onLongItemClick(InstaPost post, int position) {
        switch (n) {
            case 5:
                if (post.isFullSyncButton) return false;
                InstaPostsActivity activity = (InstaPostsActivity) owner;
                DialogUtils.showMessage(activity, activity.getString(R.string.insta_caption), post.caption);
                return true;
        }
        return false;
    }
}
