package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Plist;
import DataModels.PlistPlan;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import ir.torlerix.pasazh.plist.BuyPlistPlanActivity;
import ir.torlerix.pasazh.plist.PlistStatisticsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plist's plans: buying one (BuyPlistPlanActivity) and the shop's bought plans, a page of 20 at a time (MyPlistPlansActivity). */
@RunWith(RobolectricTestRunner.class)
public class PlistPlansTest {
    @Rule public final ApiHost api = new ApiHost();
    private final Application app = RuntimeEnvironment.getApplication();

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static String plans(int from, int count) {
        StringBuilder json = new StringBuilder("{\"shop_plist_plans\":[");
        for (int i = from; i < from + count; i++) {
            json.append(i > from ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Plan ").append(i)
                .append("\",\"expire_date\":\"1403/08/").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void buysTheTappedPlan() throws Exception {
        Plist plist = PlistActivityTest.plist(1, 0);
        PlistPlan plan = new PlistPlan();
        plan.id = 8;
        plan.title = "Gold";
        plan.days = 30;
        plan.price = 250000;
        plist.active_plist_plans.add(plan);
        BuyPlistPlanActivity activity = Robolectric.buildActivity(BuyPlistPlanActivity.class, new Intent(app, BuyPlistPlanActivity.class)
            .putExtra("plist", plist).putExtra("shop", PlistActivityTest.shop())).setup().get();
        layout(activity.plansRecyclerView);
        View row = activity.plansRecyclerView.getChildAt(0);
        assertEquals("30 روز، 250,000 تومان", ((TextView) row.findViewById(R.id.tvPrice)).getText().toString());

        api.server.answer("/api/v4/plist/plan/buy", "{\"redirect_url\":\"https://pay.shop.example/plan/8\"}");
        row.performClick();
        ApiHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("https://pay.shop.example/plan/8", shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals("plist_id=3&shop_id=12&plan_id=8", api.server.requests().get(0).body);

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(Robolectric.buildActivity(BuyPlistPlanActivity.class, new Intent(app, BuyPlistPlanActivity.class)
            .putExtra("plist", plist)).setup().get().isFinishing());
    }

    @Test
    public void listsTheShopsPlansPageByPage() throws Exception {
        api.server.answer("/api/v4/plist/shop-plans", plans(1, 20));
        MyPlistPlansActivity activity = Robolectric.buildActivity(MyPlistPlansActivity.class, new Intent(app, MyPlistPlansActivity.class)
            .putExtra("plist", PlistActivityTest.plist(1, 0)).putExtra("shop", PlistActivityTest.shop())).setup().get();
        ApiHost.await(() -> activity.adapter != null);
        assertEquals("id=3&uid=12&page=1", api.server.requests().get(0).body);
        assertEquals(View.GONE, activity.preLoaderView.getVisibility());
        assertTrue(activity.hasMorePages);
        // Showing the last row asks for the next page.
        api.server.answer("/api/v4/plist/shop-plans", plans(21, 3));
        layout(activity.recyclerView);
        ApiHost.await(() -> activity.adapter.getItemCount() == 23);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(2, api.server.requests().size());
        assertEquals("id=3&uid=12&page=2", api.server.requests().get(1).body);
        assertEquals("پایان: 1403/08/1", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.tvDescription)).getText().toString());

        activity.recyclerView.getChildAt(0).performClick();
        Intent statistics = shadowOf(app).getNextStartedActivity();
        assertEquals(PlistStatisticsActivity.class.getName(), statistics.getComponent().getClassName());
        assertEquals(12, ((DataModels.Shop) statistics.getSerializableExtra("shop")).uid);

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortFirstPageIsTheLastOrEmpty() throws Exception {
        api.server.answer("/api/v4/plist/shop-plans", plans(1, 0));
        MyPlistPlansActivity activity = Robolectric.buildActivity(MyPlistPlansActivity.class, new Intent(app, MyPlistPlansActivity.class)
            .putExtra("plist", PlistActivityTest.plist(1, 0)).putExtra("shop", PlistActivityTest.shop())).setup().get();
        ApiHost.await(() -> activity.adapter != null);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(false, activity.hasMorePages);
    }
}
