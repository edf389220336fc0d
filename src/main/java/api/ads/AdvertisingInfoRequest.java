package api.ads;

import android.content.Context;

import api.ApiRequest;

/**
 * The ads on sale: "title", "description", "image" and the site's and app's ad groups
 * ("adsRequestGroupSite", "adsRequestGroupApp").
 */
public class AdvertisingInfoRequest extends ApiRequest {

    public AdvertisingInfoRequest(Context context) {
        super(context);
        endpoint = "ads-request/info";
    }
}
