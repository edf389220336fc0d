package channelapi;

import android.content.Context;

import network.channel.GetShopChannelsRequest;

/**
 * ShopSettingActivity's name for GetShopChannelsRequest (the shop's Telegram channels).
 */
public class ChannelListRequest extends GetShopChannelsRequest {

    public ChannelListRequest(Context context, int code) {
        super(context);
    }
}
