package callbacks;

import android.view.View;

import java.util.ArrayList;

import DataModels.City;
import DataModels.Group;
import DataModels.Province;
import ir.torlerix.pasazh.FilterShopActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;
import location.ProvinceCitySpinnerBinder;
import repositories.GroupRepository;
import ui.SearchGroupAdapter;

/**
 * Case 6 (NewGroupPickerActivity): the groups fill llGroups, one row each, and the progress bar
 * hides; a failed request only hides the progress bar. Case 5 (FilterShopActivity's spinners): the
 * chosen province and city go into the shop filter.
 */
public class GroupsCallback implements GroupRepository.GroupsListener, ProvinceCitySpinnerBinder.OnLocationSelected {
    private final Object owner;
    private final int n;

    public GroupsCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onGroups(ArrayList<Group> groups) {
        switch (n) {
            case 6:
                NewGroupPickerActivity activity = (NewGroupPickerActivity) owner;
                activity.progressBar.setVisibility(View.GONE);
                activity.groupsLayout.removeAllViews();
                for (Group group : groups) {
                    activity.groupsLayout.addView(SearchGroupAdapter.row(activity.groupsLayout, group, g -> GroupListCallback.choose(activity, g)));
                }
                break;
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
        switch (n) {
            case 6:
                ((NewGroupPickerActivity) owner).progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLocationSelected(Province province, City city) {
        switch (n) {
            case 5:
                FilterShopActivity activity = (FilterShopActivity) owner;
                activity.shopFilter.province = province;
                activity.shopFilter.city = city;
                break;
        }
    }
}
