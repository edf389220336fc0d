package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import DataModels.Group;
import ir.torlerix.pasazh.SearchGroupActivity;
import repositories.GroupRepository;

/**
 * Case 7 (SearchGroupActivity): the found groups fill the list, rlEmpty shows when there are
 * none; a chosen group goes back as "group" with RESULT_OK.
 */
public class GroupResultListener implements GroupRepository.GroupsListener {
    private final Object owner;
    private final int n;

    public GroupResultListener(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onGroups(ArrayList<Group> groups) {
        switch (n) {
            case 7:
                final SearchGroupActivity activity = (SearchGroupActivity) owner;
                activity.progressBar.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                activity.adapter = new SearchGroupAdapter(groups, group -> {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("group", group));
                    activity.finish();
                });
                activity.recyclerView.setAdapter(activity.adapter);
                break;
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
        switch (n) {
            case 7:
                ((SearchGroupActivity) owner).progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
