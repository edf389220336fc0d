package storage;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import DataModels.Group;
import helper.PrefsHelper;
import qh.JsonParser;

/**
 * The searches and groups the user opened, newest first, at most MAX of each, kept as JSON arrays
 * in the preferences ("search_history", "group_history"); opening one again moves it to the front.
 */
public class History {

    static final int MAX = 20;

    public static void addSearch(Context context, String searchKey) {
        add(context, "search_history", searchKey);
    }

    public static void addGroup(Context context, Group group) {
        add(context, "group_history", new JsonParser().toJson(group));
    }

    private static void add(Context context, String key, String entry) {
        JSONArray stored;
        try {
            stored = new JSONArray(String.valueOf(PrefsHelper.getString(context, key)));
        } catch (JSONException e) {
            stored = new JSONArray();
        }
        JSONArray entries = new JSONArray().put(entry);
        for (int i = 0; i < stored.length() && entries.length() < MAX; i++) {
            if (!entry.equals(stored.optString(i))) {
                entries.put(stored.optString(i));
            }
        }
        PrefsHelper.save(context, key, entries.toString());
    }
}
