package DataModels;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

import qh.JsonParser;

/**
 * A property of a group's products (colour, size…) with its values; a specification may have a
 * child whose values depend on the chosen one. Field names are the JSON keys.
 */
public class Specification implements Serializable {

    public int id;
    public String name;
    public String icon_url;
    public boolean is_required;
    public ArrayList<SpecificationItem> specification_items = new ArrayList<>();
    public Specification specificationChild;

    public static ArrayList<Specification> parse(JSONArray specificationsArray) {
        return new JsonParser().parse(specificationsArray.toString(), new TypeToken<ArrayList<Specification>>() {
        }.getType());
    }

    /** Copies of the specifications, so choosing values in them leaves the originals as they are. */
    public static ArrayList<Specification> clone(ArrayList<Specification> specifications) {
        JsonParser parser = new JsonParser();
        return parser.parse(parser.toJson(specifications), new TypeToken<ArrayList<Specification>>() {
        }.getType());
    }

    public String getIconUrl() {
        return icon_url;
    }

    public boolean isRequired() {
        return is_required;
    }

    public boolean hasSelectedItem() {
        return !getSubtitleForProductFilter().isEmpty();
    }

    /** The chosen values' names, e.g. "قرمز، آبی"; "" when none is chosen. */
    public String getSubtitleForProductFilter() {
        ArrayList<String> names = new ArrayList<>();
        for (SpecificationItem item : specification_items) {
            if (item.isSelected) {
                names.add(item.title);
            }
        }
        return TextUtils.join("، ", names);
    }
}
