package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.Group;
import api.ApiCallback;
import ir.torlerix.pasazh.SingleGroupPickerActivity;
import ui.SearchGroupAdapter;

/**
 * SingleGroupPickerActivity's subgroups: lists the answer's "groups" and hides the preloader.
 */
public class GroupListCallback implements ApiCallback {
    private final SingleGroupPickerActivity activity;

    public GroupListCallback(SingleGroupPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * A chosen group goes back to the picker's caller as "group" with RESULT_OK; one with
     * subgroups opens SingleGroupPickerActivity on it for request 100 instead.
     */
    public static void choose(Activity activity, Group group) {
        if (group.isLeaf()) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("group", group));
            activity.finish();
        } else {
            activity.startActivityForResult(new Intent(activity, SingleGroupPickerActivity.class).putExtra("group", group), 100);
        }
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        activity.preLoaderCard.setVisibility(View.GONE);
        try {
            activity.groupList.setAdapter(new SearchGroupAdapter(Group.parse(jsonObject.getJSONArray("groups")), group -> choose(activity, group)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        activity.preLoaderCard.setVisibility(View.GONE);
    }
}
