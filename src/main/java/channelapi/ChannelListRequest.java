package channelapi;

import android.content.Context;

import api.ApiRequest;

/**
 * Asks for the Telegram channels joined to a shop (uid): the answer's "channels".
 */
public class ChannelListRequest extends ApiRequest {

    public ChannelListRequest(Context context, int code) {
        super(context, code);
        endpoint = "shop/channels";
    }
}
