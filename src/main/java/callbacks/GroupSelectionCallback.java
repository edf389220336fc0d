package callbacks;

import android.view.View;

import java.util.ArrayList;

import DataModels.Group;
import Views.ToggleSwitch.ToggleSwitch;
import ir.torlerix.pasazh.CreateEditProductActivity;
import ir.torlerix.pasazh.FinancialInfoActivity;
import ir.torlerix.pasazh.NewGroupPickerActivity;
import repositories.GroupRepository;
import ui.SearchGroupAdapter;

/**
 * Case 8 (NewGroupPickerActivity, mode 1): the shop's groups fill the horizontal list under
 * tvTitleGroupHistory, shown when the shop has any. Case 7 (FinancialInfoActivity's seller type
 * switch): position 1 shows the personal form, 0 the business one, and becomes the seller type.
 * Case 6 (the product form's media row): a long pressed media is selected; the delete button
 * comes up and removes it.
 */
public class GroupSelectionCallback implements GroupRepository.GroupsListener, ToggleSwitch.OnToggleSwitchChangeListener {
    private final Object owner;
    private final int n;

    public GroupSelectionCallback(Object owner, int n) {
        this.owner = owner;
        this.n = n;
    }

    @Override
    public void onGroups(ArrayList<Group> groups) {
        switch (n) {
            case 8:
                NewGroupPickerActivity activity = (NewGroupPickerActivity) owner;
                int visibility = groups.isEmpty() ? View.GONE : View.VISIBLE;
                activity.historyTitle.setVisibility(visibility);
                activity.recyclerView.setVisibility(visibility);
                activity.recyclerView.setAdapter(new SearchGroupAdapter(groups, group -> GroupListCallback.choose(activity, group)));
                break;
        }
    }

    public void onSelected(int position) {
        switch (n) {
            case 6:
                CreateEditProductActivity activity = (CreateEditProductActivity) owner;
                activity.deleteImageFab.animate().translationY(0);
                activity.deleteImageFab.setOnClickListener(view -> {
                    activity.imageAdapter.removeListener.onRemove(position);
                    activity.deleteImageFab.animate().translationY(400);
                });
                break;
        }
    }

    @Override
    public void onToggleSwitchChangeListener(int position, boolean isChecked) {
        switch (n) {
            case 7:
                FinancialInfoActivity activity = (FinancialInfoActivity) owner;
                activity.sellerType = position;
                activity.personalLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                activity.businessLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onFailed(int errorCode, String message) {
    }
}
