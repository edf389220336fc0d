package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.DashboardItem;
import DataModels.HelperModels.DashboardItemData;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ir.torlerix.pasazh.plist.PlistStatisticsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A shop's clicks in a plist (PlistStatisticsActivity), pages of 20; the dashboard's fixed entries. */
@RunWith(RobolectricTestRunner.class)
public class PlistStatisticsTest {
    static final String STATISTICS = "/api/v4/plist/statistics";
    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    private static String page(int from, int count, boolean withStatistics) {
        StringBuilder json = new StringBuilder("{");
        if (withStatistics) json.append("\"plist_statistics\":[{\"date\":\"1403/08/01\",\"clicks\":7},{\"date\":\"1403/08/02\",\"clicks\":4}],");
        json.append("\"products\":[");
        for (int i = from; i < from + count; i++) {
            json.append(i > from ? "," : "").append("{\"uid\":").append(i).append(",\"name\":\"P").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    private PlistStatisticsActivity open(String answer) throws Exception {
        api.server.answer(STATISTICS, answer);
        PlistStatisticsActivity activity = Robolectric.buildActivity(PlistStatisticsActivity.class, new Intent(app, PlistStatisticsActivity.class)
            .putExtra("plist", PlistActivityTest.plist(1, 0)).putExtra("shop", PlistActivityTest.shop())).setup().get();
        ApiHost.await(() -> activity.page == 2);
        return activity;
    }

    private static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    @Test
    public void showsTheClicksAndLoadsTheNextPageAtTheEnd() throws Exception {
        PlistStatisticsActivity activity = open(page(1, 20, true));
        assertEquals("آمار Autumn", activity.titleText.getText().toString());
        assertEquals("plist_id=3&shop_id=12&page=1&sort=0&time_limit=0", api.server.requests().get(0).body);
        assertTrue(activity.hasMore);
        layout(activity.recyclerView, 400);
        View first = activity.recyclerView.getChildAt(0);
        assertEquals("1403/08/01: 7 کلیک\n1403/08/02: 4 کلیک", ((TextView) first.findViewById(R.id.tvStatistics)).getText().toString());
        assertEquals(View.GONE, activity.recyclerView.getChildAt(1).findViewById(R.id.tvStatistics).getVisibility());
        first.findViewById(R.id.llProduct).performClick();
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("productId"));

        api.server.answer(STATISTICS, 500, "");
        activity.recyclerView.scrollToPosition(19);
        layout(activity.recyclerView, 400);
        ApiHost.await(() -> api.server.requests().size() == 2 && activity.progressBar.getVisibility() == View.GONE);
        assertEquals(2, activity.page);

        api.server.answer(STATISTICS, page(21, 5, false));
        activity.loadStatistics();
        ApiHost.await(() -> activity.statisticsAdapter.getItemCount() == 25);
        assertEquals(3, activity.page);
        assertTrue(api.server.requests().get(2).body.contains("page=2"));
        assertEquals(2, activity.statistics.size());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortFirstPageIsTheLastOrEmpty() throws Exception {
        PlistStatisticsActivity activity = open(page(1, 0, false));
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertFalse(activity.hasMore);
    }

    @Test
    public void dashboardEntriesByType() {
        StringBuilder ids = new StringBuilder();
        for (DashboardItem item : DashboardItemData.getInstance().getListByType(3)) ids.append(item.id).append(' ');
        assertEquals("3 5 8 6 7 ", ids.toString());
        assertEquals(0, DashboardItemData.getInstance().getListByType(9).size());
    }
}
