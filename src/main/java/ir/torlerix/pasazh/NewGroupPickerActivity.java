/*
 * Lets the user pick a group, in one of two modes given by the required "mode" extra. Mode 1 reads
 * shopUid, turns on search, and loads the shop's own groups into a horizontal list through
 * GroupSelectionCallback; mode 2 hides search. In every mode the progress bar is shown and the
 * general group list is loaded through GroupsCallback. A pick made in a screen started with
 * request code 100 is passed back as this screen's result.
 */
package ir.torlerix.pasazh;

import Views.PasazhTextView;

import listeners.CompanyShabaHelpListener;
import listeners.FinishClickListener;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import callbacks.GroupSelectionCallback;
import callbacks.GroupsCallback;

import java.util.ArrayList;

import utils.ThemeHelper;

import repositories.GroupRepository;

public class NewGroupPickerActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public NewGroupPickerActivity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ImageButton searchButton, finishButton;
    public PasazhTextView otherGroupsTitle, historyTitle;
    /**
     * Stays -1 until mode 1 reads the "shopUid" extra, which itself falls back to -1.
     */
    public int shopUid = -1;
    public LinearLayout groupsLayout;
    public boolean searchEnabled = false;

    /**
     * Defaults to 1 but is always replaced from the intent, since onCreate throws when "mode" is
     * missing.
     */
    public int mode = 1;

    public NewGroupPickerActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.setupTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_group_picker);

        activity = this;

        ThemeHelper.updateConfiguration(this, getResources().getConfiguration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isDarkTheme(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }

        groupsLayout = (LinearLayout) findViewById(R.id.llGroups);

        searchButton = (ImageButton) findViewById(R.id.ibSearch);
        finishButton = (ImageButton) findViewById(R.id.ibFinish);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        progressBar = (ProgressBar) findViewById(R.id.pg);

        otherGroupsTitle = (PasazhTextView) findViewById(R.id.tvTitleOtherGroups);
        historyTitle = (PasazhTextView) findViewById(R.id.tvTitleGroupHistory);
        // Without a mode extra the activity crashes here rather than picking a mode.
        if (!getIntent().hasExtra("mode")) {
            throw new RuntimeException("isOnlyLeaf boolean object should always pass to newGroupPicker Activity");
        }

        mode = getIntent().getIntExtra("mode", 1);

        // A mode other than 1 or 2 runs neither block. searchEnabled stays false, the search
        // button keeps its layout visibility, and only the general load below runs.
        if (mode == 1) {
            shopUid = getIntent().getIntExtra("shopUid", -1);
            searchButton.setVisibility(View.VISIBLE);
            searchEnabled = true;
            // The third argument reverses the layout, so the first item sits at the end of the
            // horizontal row.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, true));

            // An empty string is passed as the fourth argument of the shop query.
            GroupRepository.loadGroupsOfShop(activity, mode, shopUid, "", new GroupSelectionCallback(this, 8));
        }

        if (mode == 2) {
            searchButton.setVisibility(View.GONE);
            searchEnabled = false;
        }

        // Shown before loadGroups, so the spinner is up while the list loads.
        progressBar.setVisibility(View.VISIBLE);

        GroupRepository.loadGroups(activity, mode, new GroupsCallback(this, 6));

        finishButton.setOnClickListener(new FinishClickListener(this, 8));
        searchButton.setOnClickListener(new CompanyShabaHelpListener(this, 9));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 100 is handled. The "group" extra is copied
        // into a new intent, so this picker closes with the same result.
        if (resultCode == RESULT_OK && requestCode == 100) {
            Intent intent = new Intent();
            intent.putExtra("group", data.getSerializableExtra("group"));
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }
}
