package viewutils;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;

import DataModels.ProductSort;
import helpers.PreferenceStore;

/**
 * Looks views up by id inside an inflated layout, for screens and fragments that build their
 * views by hand; and gives the product lists' sorts and the phone support's hours.
 */
public class ViewFinder {
    /** The view with the given id in root's hierarchy, or null if there is none. */
    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }

    public static View findChildView(View root, int id) {
        return findChildViewById(root, id);
    }

    public static View findView(View root, int id) {
        return findChildViewById(root, id);
    }

    /**
     * The hour phone support starts on the given day (Calendar's day of the week: 7 Saturday, 5
     * Thursday), from the config's "pasazh-phone-support-working-hours", a JSON object by day, e.g.
     * {"7":{"start":"9","end":"17"}}; "" for a day it does not hold.
     */
    public static String getStartHour(Context context, int day) {
        return workingHours(context, day).optString("start");
    }

    public static String getEndHour(Context context, int day) {
        return workingHours(context, day).optString("end");
    }

    private static JSONObject workingHours(Context context, int day) {
        try {
            JSONObject days = new JSONObject(PreferenceStore.getInstance(context).getString("pasazh-phone-support-working-hours"));
            JSONObject hours = days.optJSONObject(String.valueOf(day));
            return hours == null ? new JSONObject() : hours;
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    /** The product sorts a list offers, none selected. */
    public static ArrayList<ProductSort> getProductSorts(Context context) {
        return ProductSort.getAll(context);
    }

    public static ArrayList<ProductSort> getSorts(Context context) {
        return getProductSorts(context);
    }

    /** The sort a new product list starts with: the first. */
    public static ProductSort getDefaultSort(Context context) {
        return getProductSorts(context).get(0);
    }
}
