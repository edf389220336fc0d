package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.ProductFilter;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import helper.PrefsHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The group boxes: levels from the API, drilling down and back up, a leaf or a search to the list. */
@RunWith(RobolectricTestRunner.class)
public class ProductBoxesPickerActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String BOXES = "/api/v4/group/boxes";
    private static final String TOP = "{\"advertise\":{\"image_url\":\"\"},\"groups\":[{\"uid\":1,\"name\":\"پوشاک\"},{\"uid\":2,\"name\":\"کتاب\",\"is_leaf\":true}]}";

    private static RecyclerView shown(ProductBoxesPickerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        View item = list.getChildAt(row);
        return ((TextView) (id == 0 ? item : item.findViewById(id))).getText().toString();
    }

    private int boxRequests() {
        return (int) api.server.requests().stream().filter(r -> r.path.equals(BOXES)).count();
    }

    @Test
    public void drillsDownFromTheCacheBackUpAndOpensALeaf() throws Exception {
        api.server.answer(BOXES, TOP);
        ProductBoxesPickerActivity activity = Robolectric.setupActivity(ProductBoxesPickerActivity.class);
        ApiHost.await(() -> shown(activity).getAdapter() != null);
        RecyclerView list = shown(activity);
        assertEquals(Views.PasazhImageView.class, list.getChildAt(0).getClass());
        assertEquals("پوشاک", text(list, 1, R.id.tvName));

        api.server.answer(BOXES, "{\"up_handel_group\":{\"uid\":0,\"name\":\"همه\"},\"groups\":[{\"uid\":7,\"name\":\"کفش\",\"is_leaf\":true}]}");
        list.getChildAt(1).performClick();
        ApiHost.await(() -> boxRequests() == 2 && shown(activity).getAdapter().getItemCount() == 2);
        assertTrue(api.server.requests().get(1).body.contains("group_id=1"));
        assertEquals("همه", text(shown(activity), 0, 0));

        activity.onBackPressed();
        assertEquals("پوشاک", text(shown(activity), 1, R.id.tvName));
        assertEquals(2, boxRequests());
        assertTrue(!activity.isFinishing());

        shown(activity).getChildAt(2).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, ((ProductFilter) picker.getSerializableExtra("productFilter")).getGroup().uid);
        assertTrue(PrefsHelper.getString(activity, "group_history").contains("کتاب"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKeyboardsSearchOpensTheListInTheShownGroup() throws Exception {
        api.server.answer(BOXES, TOP);
        ProductBoxesPickerActivity activity = Robolectric.setupActivity(ProductBoxesPickerActivity.class);
        TextView search = activity.findViewById(R.id.search);
        search.setText(" کیف ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_search).getVisibility());

        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        ProductFilter filter = (ProductFilter) shadowOf(activity).getNextStartedActivity().getSerializableExtra("productFilter");
        assertEquals("کیف", filter.search_key);
        assertEquals("[\"کیف\"]", PrefsHelper.getString(activity, "search_history"));
    }

    @Test
    public void aFailedLevelToastsTheMessage() throws Exception {
        api.server.answer(BOXES, 500, "خطای سرور");
        ProductBoxesPickerActivity activity = Robolectric.setupActivity(ProductBoxesPickerActivity.class);
        ApiHost.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("خطای سرور", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.preLoader).getVisibility());
    }
}
