package instagram;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the Instagram page the shop ("shop_uid") linked ("instagram_page", null for none).
 */
public class InstagramPageRequest extends ApiRequest {

    public InstagramPageRequest(Context context, int code) {
        super(context, code);
        endpoint = "instagram/page";
    }
}
