package DataModels;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

import qh.JsonParser;

/**
 * A completion of the typed search: its text, and the group it searches in, if any. Field names
 * are the JSON keys.
 */
public class SearchSuggestion implements Serializable {

    public String key;
    public Group group;

    public static ArrayList<SearchSuggestion> parse(JSONArray suggestionsArray) {
        return new JsonParser().parse(suggestionsArray.toString(), new TypeToken<ArrayList<SearchSuggestion>>() {
        }.getType());
    }

    /** The text with the group's name, e.g. "shoes in Sport". */
    public String getTitle() {
        return group == null ? key : key + " در " + group.name;
    }
}
