package feedrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Saves a feed post, its JSON as the body ("shop_uid", "caption", "feed_files", and for an edit
 * the post's "id"): a new one, or the edit of one; the answer holds the saved "feed_post".
 */
public class FeedPostSaveRequest extends ApiRequest {

    public FeedPostSaveRequest(Context context, boolean edit) {
        super(context);
        endpoint = edit ? "feed/post/edit" : "feed/post/create";
    }
}
