/*
 * Shows the active plans of the plist passed in the intent as a vertical list, so a plan can be
 * picked for purchase, and wires up the finish button. Both the Plist and the Shop extras must be
 * present, or the screen closes before anything is built.
 */
package ir.torlerix.pasazh.plist;

import DataModels.Plist;
import DataModels.Shop;

import a.ButtonClickListener;
import ui.PlistPlansAdapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d.PlanClickListener;

import ir.torlerix.pasazh.R;

import utils.ThemeHelper;

import base.BaseActivity;

public class BuyPlistPlanActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    //--------------------------
    public BuyPlistPlanActivity activity;
    public RecyclerView plansRecyclerView;
    public View finishButton;
    //--------------------------
    public Plist plist;
    public Shop shop;
    //--------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it sets is already in effect
        // when the layout is inflated.
        ThemeHelper.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_plist_plan);
        activity = this;
        ThemeHelper.applyLocale(this, getResources().getConfiguration());

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. On those versions a light theme
        // gets dark status icons and a dark theme gets a background-coloured bar. Older versions
        // always get the dark primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ThemeHelper.isDarkTheme(activity))
                ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorBackground);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            ThemeHelper.setStatusBarColor(activity, getWindow(), R.color.colorPrimaryDark);
        }
        //--------------------------
        plansRecyclerView = findViewById(R.id.recyclerView);
        finishButton = findViewById(R.id.ibFinish);
        //--------------------------
        plist = (Plist) getIntent().getSerializableExtra("plist");
        shop = (Shop) getIntent().getSerializableExtra("shop");
        // Returning right after finish() keeps the adapter code below from reading a null model.
        if (plist == null || shop == null) {
            finish();
            return;
        }
        //-------------

        plansRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows come straight from plist.active_plist_plans. A tap on a plan goes to the
        // PlanClickListener attached next, which is given this activity.
        PlistPlansAdapter plansAdapter = new PlistPlansAdapter(activity, plist.active_plist_plans, 1);
        plansAdapter.listener = new PlanClickListener(this, 6);
        plansRecyclerView.setAdapter(plansAdapter);

        finishButton.setOnClickListener(new ButtonClickListener(this, 11));
        //--------------------------
    }
}
