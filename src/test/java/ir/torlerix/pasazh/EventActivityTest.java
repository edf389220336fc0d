package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DataModels.Event;
import DataModels.ProductFilter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import ir.torlerix.pasazh.standin.StandInServer;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An event's page: its title, description and products, sorting them, closing. */
@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String LIST = "/api/v4/product/list";

    private static Event event(int uid, String name, String description) {
        Event event = new Event();
        event.uid = uid;
        event.name = name;
        event.description = description;
        return event;
    }

    private EventActivity open(Intent intent) throws Exception {
        EventActivity activity = Robolectric.buildActivity(EventActivity.class, intent).setup().get();
        ApiHost.await(() -> !activity.productListLoader.loading);
        return activity;
    }

    private JSONObject lastBody() throws Exception {
        List<StandInServer.Request> sent = api.server.requests();
        return new JSONObject(sent.get(sent.size() - 1).body);
    }

    @Test
    public void showsTheEventAndItsProductsAndSortsThem() throws Exception {
        api.server.answer(LIST, "{\"products\":[{\"uid\":1,\"name\":\"کیف\",\"price\":1000},{\"uid\":2,\"name\":\"کفش\",\"price\":2000}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
            .putExtra("event", event(7, "حراج", "تا پایان هفته"));

        EventActivity activity = open(intent);

        assertEquals("حراج", activity.titleText.getText().toString());
        assertEquals("تا پایان هفته", activity.subtitleText.getText().toString());
        assertEquals(7, lastBody().getInt("event_uid"));
        assertEquals(1, lastBody().getInt("page"));
        assertEquals(2, activity.productsRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(View.VISIBLE, activity.filterCard.getVisibility());

        activity.filterCard.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sorts = dialog.getListView();
        sorts.performItemClick(sorts.getAdapter().getView(2, null, sorts), 2, 2);
        ApiHost.await(() -> !activity.productListLoader.loading);
        assertEquals(3, lastBody().getJSONObject("product_sort").getInt("id"));
        assertEquals(1, lastBody().getInt("page"));

        activity.filterCard.performClick();
        assertTrue(activity.sorts.get(2).isSelected);
        assertEquals(1, activity.sorts.stream().filter(s -> s.isSelected).count());
    }

    @Test
    public void aProductFiltersEventWinsAndAnEmptyListShowsTheEmptyView() throws Exception {
        api.server.answer(LIST, "{\"products\":[]}");
        ProductFilter filter = new ProductFilter();
        filter.event = event(9, "یلدا", null);
        filter.event_uid = 9;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class)
            .putExtra("event", event(7, "حراج", "x"))
            .putExtra("productFilter", filter);

        EventActivity activity = open(intent);

        assertEquals("یلدا", activity.titleText.getText().toString());
        assertEquals(View.GONE, activity.subtitleContainer.getVisibility());
        assertEquals(9, lastBody().getInt("event_uid"));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.GONE, activity.filterCard.getVisibility());

        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
