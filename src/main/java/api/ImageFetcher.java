package api;

import android.content.Context;

import model.CategoryFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a product group by its id for the product forms ("group/get": "group" and, for a
 * subgroup, its "parent"), to show it as "subgroup / group".
 */
public class ImageFetcher {

    /** Told the group and the group above it (the group itself for a top group). */
    public interface Listener {
        void onGroupLoaded(CategoryFilter group, CategoryFilter parent);
    }

    private static ImageFetcher instance;
    private final Context context;

    private ImageFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context);
        }
        return instance;
    }

    public void load(int groupId, Listener listener) {
        ApiRequest request = new ApiRequest(context);
        request.endpoint = "group/get";
        request.setId(groupId);
        request.send(new ApiCallback() {
            @Override
            public void _RESULT_OK(String result, JSONObject jsonObject) {
                try {
                    CategoryFilter group = CategoryFilter.parse(jsonObject.getJSONObject("group"));
                    JSONObject parent = jsonObject.optJSONObject("parent");
                    listener.onGroupLoaded(group, parent == null ? group : CategoryFilter.parse(parent));
                } catch (JSONException e) {
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
            }
        });
    }
}
