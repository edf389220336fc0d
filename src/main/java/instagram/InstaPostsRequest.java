package instagram;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for a page ("page", 45 posts) of the shop's ("shop_uid") Instagram posts, newest first ("instagram_posts").
 */
public class InstaPostsRequest extends ApiRequest {

    public InstaPostsRequest(Context context, int code) {
        super(context, code);
        endpoint = "instagram/posts";
    }
}
