package requests;

import android.content.Context;

import api.ApiRequest;

/**
 * Requests the options a comment rates; the answer's "options" array holds them. The type names
 * the comment: 1 a product's comment, 2 a buyer's comment on an order.
 */
public class CommentRequest extends ApiRequest {

    public CommentRequest(Context context, int code) {
        super(context, code);
        endpoint = "comment/options";
    }

    public void setType(int type) {
        addParam("type", type);
    }
}
