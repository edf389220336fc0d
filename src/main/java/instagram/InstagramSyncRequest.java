package instagram;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks the server to fetch the shop's ("shop_uid") new Instagram posts now ("new_posts_count"
 * answers how many came), or, full, all of its older ones too, which the server does later and
 * then announces ("eps_instagram_full_synced").
 */
public class InstagramSyncRequest extends ApiRequest {

    public InstagramSyncRequest(Context context, boolean full) {
        super(context);
        endpoint = full ? "instagram/full-sync" : "instagram/sync";
    }
}
