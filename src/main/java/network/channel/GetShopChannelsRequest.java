package network.channel;

import android.content.Context;

import api.ApiRequest;

/**
 * The shop's (shop_uid) Telegram channels: the answer's "channels".
 */
public class GetShopChannelsRequest extends ApiRequest {

    public GetShopChannelsRequest(Context context) {
        super(context);
        endpoint = "channel/list";
    }
}
