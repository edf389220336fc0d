/*
 * Lets the user choose one group and returns it to the caller. It lists the groups under the
 * parent group passed as the "group" extra, or under uid 0 when there is none, through a
 * ProductListRequest answered by GroupListCallback. When an activity started with request code 100
 * returns a group, that group is passed back as this activity's RESULT_OK result and the activity
 * closes.
 */
package ir.torlerix.pasazh;

import DataModels.Group;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import callbacks.GroupListCallback;

import events.ClickDispatcher;

import utils.ThemeHelper;

import productapi.ProductListRequest;

public class SingleGroupPickerActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public RecyclerView groupList;
    public CardView preLoaderCard;
    public SingleGroupPickerActivity activity;
    public ImageButton finishButton;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The group is passed straight through, which may be null if the result lacks the
            // extra, so the result reaches this activity's caller with the same key.
            if (requestCode == 100) {
                Group group = (Group) data.getSerializableExtra("group");
                Intent intent = new Intent();
                intent.putExtra("group", group);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_group_picker);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());

        groupList = findViewById(R.id.recyclerView);
        preLoaderCard = findViewById(R.id.preLoader);
        finishButton = findViewById(R.id.ibFinish);

        preLoaderCard.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ThemeHelper.isNightMode(activity)) {
                ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            ThemeHelper.setStatusBarColor(this, getWindow(), R.color.colorPrimaryDark);
        }

        groupList.setLayoutManager(new LinearLayoutManager(activity));

        // A missing or null "group" extra leaves uid 0, for example when the picker is opened at
        // the top level.
        Group parentGroup = null;
        if (getIntent().hasExtra("group")) {
            parentGroup = (Group) getIntent().getSerializableExtra("group");
        }

        int parentGroupUid = 0;
        if (parentGroup != null) {
            parentGroupUid = parentGroup.uid;
        }

        int finalParentGroupUid = parentGroupUid;
        // The preloader is hidden in the first setup step above and shown here just before the
        // request is sent.
        preLoaderCard.setVisibility(View.VISIBLE);
        ProductListRequest request = new ProductListRequest(activity, 1);
        request.setGroupUid(finalParentGroupUid);
        request.send(new GroupListCallback(this));

        finishButton.setOnClickListener(new ClickDispatcher(this, 9));
    }
}
