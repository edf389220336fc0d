package helpers;

import androidx.recyclerview.widget.GridLayoutManager;

import ir.torlerix.pasazh.InstaPostsActivity;

/**
 * The posts grid: a post takes one of the three columns, the "fetch all posts" cell a whole row.
 */
public class PostsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final InstaPostsActivity activity;

    public PostsSpanSizeLookup(InstaPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.postsAdapter.items.get(position).isFullSyncButton ? 3 : 1;
    }
}
