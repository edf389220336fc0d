package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A conversation between a user and a shop. Field names are the JSON keys; is_my_request is 1 when
 * the signed-in user started it (the user's side; otherwise the shop's side); subtitle is set by
 * the app while the other side types.
 */
public class Chat implements Serializable {

    public int uid;
    public int shop_uid;
    public int user_uid;
    public Shop shop;
    public User user;
    public int is_my_request;
    public int unread_count;
    public ChatContent last_chat_content;
    public String subtitle;

    public static Chat parse(JSONObject chatJSON) {
        return new JsonParser().parse(chatJSON.toString(), Chat.class);
    }

    public static ArrayList<Chat> parse(JSONArray chatsArray) {
        return new JsonParser().parse(chatsArray.toString(), new TypeToken<ArrayList<Chat>>() {
        }.getType());
    }

    public boolean isMyRequest() {
        return is_my_request == 1;
    }

    /** The other side's name: the shop's on the user's own request, else the user's. */
    public String getTitle() {
        return isMyRequest() ? shop.name : user.username;
    }
}
