package payment;

import android.content.Context;

import api.ApiRequest;

/**
 * A request whose endpoint its code names. 1 (InstaPostActivity): one Instagram post with its
 * media ("instagram_post_id" → "instagram_post").
 */
public class PayDialog extends ApiRequest {

    public PayDialog(Context context, int code) {
        super(context, code);
        switch (code) {
            case 1:
                endpoint = "instagram/post";
                break;
        }
    }
}
