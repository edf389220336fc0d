package productform;

import android.view.View;

import api.ApiCallback;
import ir.torlerix.pasazh.CreateEditProductActivity;

import org.json.JSONObject;

import DataModels.Group;

/** The chosen group's details: its specifications, and the specification row when it has any. */
public class GroupSelectCallback implements ApiCallback {
    private final CreateEditProductActivity activity;

    public GroupSelectCallback(CreateEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String result, JSONObject jsonObject) {
        try {
            activity.specifications = Group.parse(jsonObject.getJSONObject("group")).specifications;
        } catch (Exception e) {
            return;
        }
        int visibility = activity.specifications != null && activity.specifications.size() > 0 ? View.VISIBLE : View.GONE;
        activity.addSpecificationLayout.setVisibility(visibility);
        activity.betweenLine.setVisibility(visibility);
    }

    @Override
    public void _RESULT_ERROR(int code, String error) {
    }
}
