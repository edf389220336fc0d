package DataModels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import ir.torlerix.pasazh.R;
import qh.JsonParser;

/**
 * A Telegram channel connected to a shop: the shop's approved products are posted to it. Field
 * names are the JSON keys.
 */
public class ShopChannel implements Serializable {

    public int uid;
    public String channel_id;
    public String title;

    public static ArrayList<ShopChannel> parse(JSONArray channelsArray) {
        return new JsonParser().parse(channelsArray.toString(), new TypeToken<ArrayList<ShopChannel>>() {
        }.getType());
    }

    /**
     * A row for the shop's channel list: the channel's title and id.
     */
    public View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_channel, null);
        ((TextView) view.findViewById(R.id.tvChannelTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvChannelId)).setText(channel_id);
        return view;
    }
}
