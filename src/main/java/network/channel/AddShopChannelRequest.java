package network.channel;

import android.content.Context;

import api.ApiRequest;

/**
 * Connects the Telegram channel (channelId) to the shop (shopUid). Status 44: the bot is not the channel's admin; 43: the channel belongs to another shop.
 */
public class AddShopChannelRequest extends ApiRequest {

    public int shopUid;
    public String channelId;

    public AddShopChannelRequest(Context context) {
        super(context);
        endpoint = "channel/add";
    }
}
