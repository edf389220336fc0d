package loaders;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Category;
import api.ApiCallback;
import api.ApiRequest;
import callbacks.CategoryLoadListener;

/**
 * Requests the categories offered at onboarding; the answer's "categories" array is read into
 * Category objects.
 */
public class CategoryLoader extends ApiRequest {

    public CategoryLoader(Context context, int code) {
        super(context, code);
        endpoint = "onboarding/categories";
    }

    public void load(final CategoryLoadListener listener) {
        execute(new ApiCallback() {
            @Override
            public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
                try {
                    listener.onLoaded(Category.parse(jsonObject.getJSONArray("categories")));
                } catch (JSONException e) {
                    listener.onFailed();
                }
            }

            @Override
            public void _RESULT_ERROR(int errorCode, String message) {
                listener.onFailed();
            }
        });
    }
}
