package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Group;
import DataModels.ProductFilter;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching: history chips, suggestions while typing, and a search handed to the product list. */
@RunWith(RobolectricTestRunner.class)
public class SearchProductActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    private static final String HISTORY = "/api/v4/search/history";

    private SearchProductActivity open(Intent intent) throws Exception {
        api.server.answer(HISTORY, "{\"histories\":[{\"key\":\"کیف\"}],\"top_search_histories\":[{\"key\":\"کفش\",\"icon_url\":\"\"},{\"key\":\"ساعت\",\"icon_url\":\"\"}]}");
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.popularChipGroup.getChildCount() > 0);
        return activity;
    }

    private static ProductFilter searched(SearchProductActivity activity) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductPickerActivity.class.getName(), picker.getComponent().getClassName());
        return (ProductFilter) picker.getSerializableExtra("productFilter");
    }

    @Test
    public void historyChipsSearchAndDeletingForgetsThem() throws Exception {
        SearchProductActivity activity = open(new Intent());
        assertEquals(View.VISIBLE, activity.searchHistoryHolder.getVisibility());
        assertEquals(2, activity.popularChipGroup.getChildCount());
        assertEquals("کیف", ((TextView) activity.historyChipGroup.getChildAt(0).findViewById(R.id.tvChip)).getText().toString());

        activity.popularChipGroup.getChildAt(1).performClick();
        assertEquals("ساعت", searched(activity).search_key);

        api.server.answer("/api/v4/search/history/delete", "{}");
        activity.deleteHistoryIcon.performClick();
        ApiHost.await(() -> activity.searchHistoryCard.getVisibility() == View.GONE);
        assertEquals(0, activity.historyChipGroup.getChildCount());
    }

    @Test
    public void typingSuggestsAndASuggestionsGroupWinsOnPageOne() throws Exception {
        api.server.answer("/api/v4/search/suggestion", "{\"has_more_shops\":true,\"shops\":[{\"uid\":9,\"name\":\"گالری\"}],"
            + "\"suggestions\":[{\"key\":\"کیف چرم\",\"group\":{\"uid\":4,\"name\":\"کیف\"}}]}");
        Group group = new Group();
        group.uid = 2;
        group.name = "پوشاک";
        ProductFilter filter = new ProductFilter();
        filter.page = 3;
        SearchProductActivity activity = open(new Intent().putExtra("group", group).putExtra("product_filter", filter));
        activity.searchEditText.setText("کیف");
        ApiHost.await(() -> activity.searchSuggestionCard.getVisibility() == View.VISIBLE);

        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.endsWith("suggestion") && r.body.contains("include_shops=1")));
        assertEquals("گالری", ((TextView) activity.shopSuggestionHolder.getChildAt(0).findViewById(R.id.tvShopName)).getText().toString());
        assertEquals(View.VISIBLE, activity.moreShopText.getVisibility());
        activity.moreShopText.performClick();
        Intent shops = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopPickerActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("کیف", shops.getStringExtra("search_key"));
        activity.suggestionRecycler.measure(0, 0);
        activity.suggestionRecycler.layout(0, 0, 1080, 1920);
        activity.suggestionRecycler.getChildAt(0).performClick();

        ProductFilter search = searched(activity);
        assertEquals("کیف چرم", search.search_key);
        assertEquals(4, search.getGroup().uid);
        assertEquals(1, search.page);
        assertEquals(null, activity.pendingGroup);

        activity.shopSuggestionHolder.getChildAt(0).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("shop", shop.getStringExtra("action"));
        assertEquals("9", shop.getStringExtra("shopId"));
    }

    @Test
    public void theKeyboardsSearchKeyAndTheClearButton() throws Exception {
        SearchProductActivity activity = open(new Intent().putExtra("searchKey", "ساعت"));
        assertEquals("ساعت", activity.searchEditText.getText().toString());

        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("ساعت", searched(activity).search_key);

        activity.clearSearch.performClick();
        assertEquals("", activity.searchEditText.getText().toString());
        assertEquals(View.GONE, activity.clearSearch.getVisibility());
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
