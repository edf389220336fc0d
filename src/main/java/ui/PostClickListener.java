package ui;

import DataModels.InstaPost;

import android.content.Intent;
import android.widget.Toast;

import api.ApiCallback;
import api.ApiRequest;

import instagram.InstagramSyncRequest;

import ir.torlerix.pasazh.InstaPostActivity;
import ir.torlerix.pasazh.InstaPostsActivity;
import ir.torlerix.pasazh.R;

import org.json.JSONObject;

/**
 * Case 5 (InstaPostsActivity's posts): a post opens on InstaPostActivity, to make products of its
 * media; the "fetch all posts" cell asks the server for the page's older posts, which it announces
 * when done.
 */
public class PostClickListener implements InstaPostsAdapter.OnItemClickListener {
    private final Object owner;
    private final int n;

    public PostClickListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onItemClick(InstaPost post, int position) {
        switch (n) {
            case 5:
                InstaPostsActivity activity = (InstaPostsActivity) owner;
                if (!post.isFullSyncButton) {
                    activity.startActivity(new Intent(activity, InstaPostActivity.class)
                            .putExtra("instaPost", post).putExtra("shop", activity.shop));
                    break;
                }
                ApiRequest request = new InstagramSyncRequest(activity, true);
                request.setShopUid(activity.shop.uid);
                request.send(new ApiCallback() {
                    @Override
                    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                        Toast.makeText(activity, R.string.insta_full_sync_started, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void _RESULT_ERROR(int errorCode, String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
                break;
        }
    }
}
