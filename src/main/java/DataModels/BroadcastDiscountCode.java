package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * A discount code a shop sent to the user, with the shop's message. Field names are the JSON keys.
 */
public class BroadcastDiscountCode implements Serializable {

    public int id;
    public String message;
    public DiscountCode discount_code;

    public static ArrayList<BroadcastDiscountCode> parse(JSONArray array) {
        return new JsonParser().parse(array.toString(), new TypeToken<ArrayList<BroadcastDiscountCode>>() {
        }.getType());
    }
}
