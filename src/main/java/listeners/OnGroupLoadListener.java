package listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Advertise;
import DataModels.Group;
import DataModels.Product;
import api.ApiCallback;
import ir.torlerix.pasazh.SubGroupsPickerActivity;

/**
 * SubGroupsPickerActivity's group: keeps the answer's "group", "products" and "advertise" on the
 * screen and lists its "groups"; a failed request hides the preloader.
 */
public class OnGroupLoadListener implements ApiCallback {
    private final SubGroupsPickerActivity activity;

    public OnGroupLoadListener(SubGroupsPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        try {
            activity.group = jsonObject.has("group") ? Group.parse(jsonObject.getJSONObject("group")) : null;
            activity.products = jsonObject.has("products") ? Product.parse(jsonObject.getJSONArray("products")) : null;
            activity.advertise = jsonObject.has("advertise") ? Advertise.parse(jsonObject.getJSONObject("advertise")) : null;
            SubGroupsPickerActivity.populateGroupAdapter(activity, Group.parse(jsonObject.getJSONArray("groups")));
        } catch (JSONException e) {
            activity.preLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        activity.preLoader.setVisibility(View.GONE);
    }
}
