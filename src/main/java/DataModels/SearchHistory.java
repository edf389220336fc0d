package DataModels;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

import qh.JsonParser;

/**
 * A past or popular search: its text and an icon ("" for none). Field names are the JSON keys.
 */
public class SearchHistory implements Serializable {

    public String key;
    public String icon_url = "";

    public static ArrayList<SearchHistory> parse(JSONArray historiesArray) {
        return new JsonParser().parse(historiesArray.toString(), new TypeToken<ArrayList<SearchHistory>>() {
        }.getType());
    }
}
