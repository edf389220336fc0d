package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import model.CategoryFilter;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The suggested shops, page 1 with the current filters, as the API stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class SuggestedShopsActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    @After
    public void clearFilter() {
        CategoryFilter.current = null;
    }

    @Test
    public void listsTheSuggestedShopsOfTheCurrentGroup() throws Exception {
        api.server.answer("/api/v4/shop/suggested", "{\"shops\":[{\"uid\":4,\"name\":\"Gol\"},{\"uid\":5,\"name\":\"Naz\"}]}");
        CategoryFilter.current = new CategoryFilter();
        CategoryFilter.current.uid = 12;

        SuggestedShopsActivity activity = Robolectric.setupActivity(SuggestedShopsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ApiHost.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Naz", ((TextView) list.getChildAt(1).findViewById(R.id.tvShopName)).getText().toString());
        String sent = api.server.requests().get(0).body;
        assertTrue(sent, sent.contains("page=1") && sent.contains("group_uid=12"));
    }

    @Test
    public void noShopsShowsTheEmptyViewAndCloseFinishes() throws Exception {
        api.server.answer("/api/v4/shop/suggested", "{\"shops\":[]}");

        SuggestedShopsActivity activity = Robolectric.setupActivity(SuggestedShopsActivity.class);
        View empty = activity.findViewById(R.id.emptyview1);
        ApiHost.await(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
        activity.findViewById(R.id.ibClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
