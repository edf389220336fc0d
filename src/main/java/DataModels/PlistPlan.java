package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * A plan of a plist: a shop buys it to show its products in the list for some days. A shop's
 * bought plan also carries the date it ends. Field names are the JSON keys.
 */
public class PlistPlan implements Serializable {

    public int id;
    public String title;
    public String description;
    /** In toman. */
    public int price;
    public int days;
    /** For a shop's bought plan: the date it ends. */
    public String expire_date;

    public static ArrayList<PlistPlan> parse(JSONArray plansArray) {
        return new JsonParser().parse(plansArray.toString(), new TypeToken<ArrayList<PlistPlan>>() {
        }.getType());
    }
}
