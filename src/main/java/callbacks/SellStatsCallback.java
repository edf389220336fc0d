package callbacks;

import android.view.View;

import org.json.JSONObject;

import api.ApiCallback;
import ir.torlerix.pasazh.FactorStateActivity;
import ir.torlerix.pasazh.R;

/**
 * Answer of the shop's sale figures: the sales in all, settled and not settled (toman), the sale
 * and cancel counts and the success rate (percent) replace their progress bars. An error leaves
 * the figures empty and stops the progress bars.
 */
public class SellStatsCallback implements ApiCallback {

    public final FactorStateActivity activity;

    public SellStatsCallback(FactorStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        String tooman = activity.getString(R.string.tooman);
        activity.fullSellText.setText(String.format("%,d", jsonObject.optLong("full_sell")) + tooman);
        activity.paidSellText.setText(String.format("%,d", jsonObject.optLong("paid_sell")) + tooman);
        activity.unpaidSellText.setText(String.format("%,d", jsonObject.optLong("unpaid_sell")) + tooman);
        activity.sellCountText.setText(String.valueOf(jsonObject.optInt("sell_count")));
        activity.cancelCountText.setText(String.valueOf(jsonObject.optInt("fail_sell_count")));
        activity.successSellText.setText(jsonObject.optInt("sell_success_rate") + "%");
        hideProgress();
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
        hideProgress();
    }

    private void hideProgress() {
        for (View progress : new View[]{activity.fullSellProgress, activity.paidSellProgress, activity.unpaidSellProgress,
                activity.sellCountProgress, activity.cancelCountProgress, activity.successSellProgress}) {
            progress.setVisibility(View.GONE);
        }
    }
}
