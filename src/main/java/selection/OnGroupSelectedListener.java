package selection;

import android.content.Intent;

import DataModels.Group;
import ir.torlerix.pasazh.SubGroupsPickerActivity;

/**
 * SubGroupsPickerActivity's chosen group: opens the picker again on that group ("group_uid").
 */
public class OnGroupSelectedListener {
    private final SubGroupsPickerActivity activity;

    public OnGroupSelectedListener(SubGroupsPickerActivity activity) {
        this.activity = activity;
    }

    public void onGroupSelected(Group group) {
        activity.startActivity(new Intent(activity, SubGroupsPickerActivity.class).putExtra("group_uid", group.uid));
    }
}
