package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A product group (category) and what a product in it must state. Field names are the JSON keys.
 */
public class Group implements Serializable {

    public int uid;
    public String name;

    /**
     * An example product name for the group, shown in the name field's hint.
     */
    public String product_name_hint;

    /**
     * True when the group has no subgroups, so products are listed in it.
     */
    public boolean is_leaf;

    /**
     * 0: products have no commodity id, 1: an optional one, 2: a required one.
     */
    public int commodity_id_status;

    /**
     * 0: products have no guarantee, 1: an optional one, 2: a required one.
     */
    public int guarantee_status;

    public boolean is_size_required;

    /**
     * True when the server has name suggestions (types, materials, brands) for the group.
     */
    public boolean has_suggestion_data;
    public ArrayList<Specification> specifications = new ArrayList<>();

    public static Group parse(JSONObject groupJSON) {
        return new JsonParser().parse(groupJSON.toString(), Group.class);
    }

    public static ArrayList<Group> parse(JSONArray groupsArray) {
        return new JsonParser().parse(groupsArray.toString(), new TypeToken<ArrayList<Group>>() {
        }.getType());
    }

    public boolean isLeaf() {
        return is_leaf;
    }

    public boolean hasCommodityId() {
        return commodity_id_status > 0;
    }

    public boolean isRequiredCommodityId() {
        return commodity_id_status == 2;
    }

    public boolean hasGuarantee() {
        return guarantee_status > 0;
    }

    public boolean isRequiredGuarantee() {
        return guarantee_status == 2;
    }

    public boolean isSizeRequired() {
        return is_size_required;
    }

    public boolean hasSuggestionData() {
        return has_suggestion_data;
    }
}
