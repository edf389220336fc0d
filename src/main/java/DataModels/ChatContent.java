package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * One message of a chat. Field names are the JSON keys; type is TEXT, IMAGE, PRODUCT or VOICE
 * (file_url holds the image or the audio), is_from_shop 1 when the shop's side sent it, is_read 1
 * once the other side has read it.
 */
public class ChatContent implements Serializable {
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int PRODUCT = 2;
    public static final int VOICE = 3;

    public int uid;
    public int chat_uid;
    public int type;
    public String message;
    public String file_url;
    public Product product;
    public int is_from_shop;
    public int is_read;
    public String created_at;

    public static ChatContent parse(JSONObject contentJSON) {
        return new JsonParser().parse(contentJSON.toString(), ChatContent.class);
    }

    public static ArrayList<ChatContent> parse(JSONArray contentsArray) {
        return new JsonParser().parse(contentsArray.toString(), new TypeToken<ArrayList<ChatContent>>() {
        }.getType());
    }

    /** The text to show for the message: its own, or what kind of message it is. */
    public String getMessage() {
        switch (type) {
            case IMAGE:
                return "تصویر";
            case PRODUCT:
                return product == null ? "محصول" : product.name;
            case VOICE:
                return "پیام صوتی";
            default:
                return message;
        }
    }
}
