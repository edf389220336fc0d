/*
 * Lets the user search groups while typing and shows the results in a list. An initial search with
 * an empty query starts as soon as the screen is created, scoped by the "mode" and "shopUid"
 * extras. Each edit updates the query, toggles the clear button and restarts a timer whose task
 * hands the search to the UI thread through a runnable. The shared timer field is canceled on each
 * new edit and on destroy.
 */
package ir.torlerix.pasazh;

import Views.PasazhEditText;

import ui.ClearSearchClickListener;
import ui.GroupResultListener;
import listeners.IntroContinueClickListener;
import ui.SearchGroupAdapter;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import runnables.SearchRunnable;

import java.util.Timer;
import java.util.TimerTask;

import utils.ThemeHelper;

import repositories.GroupRepository;

import base.BaseActivity;

public class SearchGroupActivity
    extends BaseActivity
{
    public static final int DEFAULT_MODE = 0;
    public int shopUid;
    public int mode;
    public SearchGroupActivity activity;
    public ImageButton finishButton;
    public PasazhEditText searchEditText;
    public ImageView clearSearchButton;
    public RecyclerView recyclerView;
    public SearchGroupAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout emptyLayout;
    public Timer timer;
    /**
     * Starts empty so the first search in onCreate runs with no text.
     */
    public String query = "";
    
    public SearchGroupActivity() {}
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Applied before super.onCreate so the theme is in place before the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        activity = this;
        ThemeHelper.applyConfiguration(this, getResources().getConfiguration());
        // From API 23 a light status bar with dark icons is used in day mode; night mode and older
        // versions set a solid color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ThemeHelper.isNightMode(activity)) {
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        finishButton = ((ImageButton)findViewById(R.id.ibFinish));
        searchEditText = ((PasazhEditText)findViewById(R.id.etSearch));
        clearSearchButton = ((ImageView)findViewById(R.id.ivClearSearch));
        recyclerView = ((RecyclerView)findViewById(R.id.recyclerView));
        emptyLayout = ((RelativeLayout)findViewById(R.id.rlEmpty));
        progressBar = ((ProgressBar)findViewById(R.id.pbSearch));
        // Both default to -1 when the caller does not pass them and are passed unchanged to every
        // search.
        shopUid = getIntent().getIntExtra("shopUid", -1);
        mode = getIntent().getIntExtra("mode", -1);
        finishButton.setOnClickListener(new IntroContinueClickListener(this, 14));
        clearSearchButton.setVisibility(View.GONE);
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public final void afterTextChanged(Editable editable)
            {
                // The trimmed text decides, so typing only spaces keeps the clear button hidden.
                if (searchEditText.getTrimmedText().length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
                // Stored before scheduling, so the delayed search reads the latest text.
                query = searchEditText.getTrimmedText();
                if (timer != null) {
                    // Canceling the previous timer drops its pending search; typing "abc" quickly
                    // leaves only the search scheduled after "c".
                    timer.cancel();
                }
                Timer newTimer = new Timer();
                timer = newTimer;
                // Debounce: search only after typing pauses for 500 ms
                timer.schedule(new TimerTask()
                {
                    @Override
                    public final void run()
                    {
                        // Timer tasks run on a background thread, so the work is handed to the UI
                        // thread.
                        runOnUiThread(new SearchRunnable(SearchGroupActivity.this, 1));
                    }
                }, 500L);
            }
            
            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            
            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {}
        });
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this, 7));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Shown before the first request.
        progressBar.setVisibility(View.VISIBLE);
        GroupRepository.searchGroups(activity, mode, shopUid, query, new GroupResultListener(this, 7));
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancels any pending search so none runs after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
