package DataModels;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import qh.JsonParser;

/** A group's name builder choices: the product types (name part 0) and materials (part 1). */
public class SuggestionData implements Serializable {
    public ArrayList<String> type_products = new ArrayList<>();
    public ArrayList<String> materials = new ArrayList<>();

    public static SuggestionData parse(JSONObject suggestionJSON) {
        return new JsonParser().parse(suggestionJSON.toString(), SuggestionData.class);
    }
}
