package handlers;

import android.content.Intent;

import DataModels.PlistPlan;
import ir.torlerix.pasazh.MyPlistPlansActivity;
import ir.torlerix.pasazh.plist.PlistStatisticsActivity;
import ui.PlistPlansAdapter;

/**
 * A row of MyPlistPlansActivity (the shop's bought plans): opens the shop's statistics in the
 * plist.
 */
public class PlistPlanClickListener implements PlistPlansAdapter.OnPlanClickListener {
    private final MyPlistPlansActivity activity;

    public PlistPlanClickListener(MyPlistPlansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlanClick(PlistPlan plan) {
        activity.startActivity(new Intent(activity, PlistStatisticsActivity.class)
                .putExtra("plist", activity.plist).putExtra("shop", activity.shop));
    }
}
