package model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A product group as the older product screens pick it: id and uid name it, parent_id is the
 * group above (0 for a top group). Field names are the JSON keys.
 */
public class CategoryFilter implements Serializable {

    public int id;
    public int uid;
    public int parent_id;
    public String name;

    /** The group the shop lists are filtered by now; null for all groups. */
    public static CategoryFilter current;

    public static CategoryFilter getCurrent() {
        return current;
    }

    public static CategoryFilter parse(JSONObject groupJSON) {
        return new JsonParser().parse(groupJSON.toString(), CategoryFilter.class);
    }

    public static ArrayList<CategoryFilter> parse(JSONArray groupsArray) {
        return new JsonParser().parse(groupsArray.toString(), new TypeToken<ArrayList<CategoryFilter>>() {
        }.getType());
    }

    @Override
    public String toString() {
        return name;
    }
}
