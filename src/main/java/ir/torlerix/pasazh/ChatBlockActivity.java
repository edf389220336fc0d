/*
 * Shows a list loaded by BlockListLoader into a RecyclerView, with an empty-state view and a back
 * button. onCreate applies the theme and the status-bar colour, then wires the loader to the views
 * and starts the load.
 */
package ir.torlerix.pasazh;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import services.BlockListLoader;

import utils.ThemeHelper;

public class ChatBlockActivity extends BaseActivity {

    public static final int defaultValue = 0;

    public ChatBlockActivity self;

    public RecyclerView blockList;
    public View emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the layout inflates with it; the
        // status bar follows the same night-mode and API 23 rule as CartPayActivity.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_block);

        self = this;

        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(ThemeHelper.isNightMode(self))
                ThemeHelper.setStatusBarColor(self, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(self, getWindow(), R.color.colorPrimaryDark);
        }
        // Find Views
        blockList = findViewById(R.id.rvBlock);
        emptyView = findViewById(R.id.emptyview);
        // Set Events
        ImageButton finishButton = findViewById(R.id.ibFinish);
        finishButton.setOnClickListener(v -> finish());

        // Load Data
        BlockListLoader groupRequest = new BlockListLoader();
        // The context, the list and the empty view are all set on the loader, and the layout
        // manager is attached, before load() is called with that same context.
        groupRequest.context = self;
        groupRequest.recyclerView = blockList;
        groupRequest.emptyView = emptyView;
        LinearLayoutManager manager = new LinearLayoutManager(self);
        groupRequest.recyclerView.setLayoutManager(manager);
        groupRequest.load(groupRequest.context);
    }


    /**
     * Closes the page just as the back button does; its View parameter lets it serve as a click
     * handler.
     */
    public void onClickClose(View view) {
        finish();
    }
}
