package listeners;

import org.json.JSONException;
import org.json.JSONObject;

import DataModels.SearchHistory;
import api.ApiCallback;
import ir.torlerix.pasazh.SearchProductActivity;

/**
 * SearchProductActivity's history answer: keeps the user's and the popular searches and shows
 * them as chips. A failed request leaves the history hidden.
 */
public class HistorySearchCallback implements ApiCallback {
    private final SearchProductActivity activity;

    public HistorySearchCallback(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void _RESULT_OK(String resultJSON, JSONObject jsonObject) {
        try {
            activity.histories = SearchHistory.parse(jsonObject.getJSONArray("histories"));
            activity.popularHistories = SearchHistory.parse(jsonObject.getJSONArray("top_search_histories"));
            activity.refreshHistoryChips(activity.histories, activity.popularHistories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void _RESULT_ERROR(int errorCode, String message) {
    }
}
