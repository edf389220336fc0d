package feedrequests;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for one feed post by its unique id ("feed_post_unique_id").
 */
public class FeedPostRequest extends ApiRequest {

    public FeedPostRequest(Context context, int code) {
        super(context, code);
        endpoint = "feed/post";
    }
}
