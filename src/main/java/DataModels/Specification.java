package DataModels;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

import qh.JsonParser;

/**
 * A kind of product variation in a group (colour, size) with its values. Field names are the JSON
 * keys; is_required is 1 when a product of the group must state it.
 */
public class Specification implements Serializable {

    public int id;
    public String name;
    public String icon_url;
    public int is_required;
    public ArrayList<SpecificationItem> specification_items = new ArrayList<>();

    /** The next specification whose values are combined with this one's. */
    public transient Specification specificationChild;

    public static ArrayList<Specification> parse(JSONArray specificationsArray) {
        return new JsonParser().parse(specificationsArray.toString(), new TypeToken<ArrayList<Specification>>() {
        }.getType());
    }

    /** New Specification objects sharing the same items, without child links. */
    public static ArrayList<Specification> clone(ArrayList<Specification> specifications) {
        ArrayList<Specification> copies = new ArrayList<>();
        for (Specification specification : specifications) {
            Specification copy = new Specification();
            copy.id = specification.id;
            copy.name = specification.name;
            copy.icon_url = specification.icon_url;
            copy.is_required = specification.is_required;
            copy.specification_items = specification.specification_items;
            copies.add(copy);
        }
        return copies;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public boolean isRequired() {
        return is_required == 1;
    }

    public boolean hasSelectedItem() {
        for (SpecificationItem item : specification_items) {
            if (item.isSelected) {
                return true;
            }
        }
        return false;
    }
}
