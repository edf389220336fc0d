package DataModels;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import qh.JsonParser;

/**
 * A product category offered at onboarding, for one gender. Field names are the JSON keys;
 * selected is the user's choice on the onboarding screen.
 */
public class Category {

    public int id;
    public String title;
    public String icon_url;
    /** The gender the category is for, as the onboarding's gender page gives it. */
    public int gender;
    private boolean selected;

    public static Category parse(JSONObject categoryJSON) {
        return new JsonParser().parse(categoryJSON.toString(), Category.class);
    }

    public static ArrayList<Category> parse(JSONArray categoriesArray) {
        return new JsonParser().parse(categoriesArray.toString(), new TypeToken<ArrayList<Category>>() {
        }.getType());
    }

    /** Clears the choice of every category in the list. */
    public static void unSelectedCategory(ArrayList<Category> categories) {
        for (Category category : categories) {
            category.selected = false;
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasIconUrl() {
        return icon_url != null && !icon_url.isEmpty();
    }
}
