package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.Group;
import DataModels.Product;
import DataModels.ProductFilter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import helpers.CropResultHolder;
import ir.torlerix.pasazh.standin.StandInServer;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product list of a search or group, its filter and sort, and the group it is in. */
@RunWith(RobolectricTestRunner.class)
public class ProductPickerActivityTest {
    @Rule public final ApiHost api = new ApiHost();

    static final String PRODUCTS = "/api/v4/product/list";

    /** The filters the app sent for product lists, oldest first. */
    static List<JSONObject> sentFilters(StandInServer server) {
        List<JSONObject> filters = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(PRODUCTS)) {
                for (String pair : request.body.split("&")) {
                    if (pair.startsWith("product_filter=")) {
                        try {
                            filters.add(new JSONObject(URLDecoder.decode(pair.substring(15), "UTF-8")));
                        } catch (Exception e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
        }
        return filters;
    }

    /** The list's answer; a look-up of the filter's group (the same request) finds "کیف و کفش". */
    private ProductPickerActivity open(ProductFilter filter) throws Exception {
        api.server.answer(PRODUCTS, "{\"group\":{\"uid\":5,\"name\":\"کیف و کفش\"},"
            + "\"products\":[{\"uid\":1,\"name\":\"کیف\",\"price\":1000},{\"uid\":2,\"name\":\"کفش\",\"price\":2000}]}");
        Intent intent = new Intent().putExtra("productFilter", filter);
        ProductPickerActivity activity = Robolectric.buildActivity(ProductPickerActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.listController.products.size() == 2);
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listsTheFiltersProductsUnderItsGroupsTitle() throws Exception {
        ProductFilter filter = new ProductFilter();
        filter.group_uid = 5;
        ProductPickerActivity activity = open(filter);
        ApiHost.await(() -> "کیف و کفش".equals(activity.titleTextView.getText().toString()));

        assertEquals("کفش", ((TextView) activity.recyclerView.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals("کیف و کفش", activity.filterTextView.getText().toString());
        assertEquals("جدیدترین", activity.sortTextView.getText().toString());
        assertTrue(api.server.requests().stream().anyMatch(r -> r.path.equals(PRODUCTS) && r.body.contains("uid=5")));
        assertEquals(1, sentFilters(api.server).get(0).getInt("page"));

        activity.recyclerView.getChildAt(0).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductSwipeActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(2, product.getIntExtra("mode", -1));
        assertEquals(1, ((Product) product.getSerializableExtra("product")).uid);
        assertEquals(activity.listController.products, CropResultHolder.products);
    }

    @Test
    public void notAllowedCodesHideTheFilterAndSortRows() throws Exception {
        ProductFilter filter = new ProductFilter();
        filter.not_allowed_filters.add(1);
        filter.not_allowed_filters.add(2);
        ProductPickerActivity activity = open(filter);

        assertEquals(View.GONE, activity.filterLayout.getVisibility());
        assertEquals(View.GONE, activity.sortLayout.getVisibility());
    }

    @Test
    public void withoutTheFirstLoadTheFilterScreensAnswerLoadsTheNewFilter() throws Exception {
        api.server.answer(PRODUCTS, "{\"products\":[]}");
        Intent intent = new Intent().putExtra("productFilter", new ProductFilter()).putExtra("do_not_init_load", true);
        ProductPickerActivity activity = Robolectric.buildActivity(ProductPickerActivity.class, intent).setup().get();
        activity.filterLayout.performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterProductActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(0, sentFilters(api.server).size());

        ProductFilter chosen = (ProductFilter) asked.getSerializableExtra("productFilter");
        chosen.min_price = 5000;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("productFilter", chosen));
        ApiHost.await(() -> activity.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(5000, sentFilters(api.server).get(0).getInt("min_price"));
        assertEquals(1, sentFilters(api.server).size());
    }

    @Test
    public void aSortRowReordersTheListAndClosesThePanel() throws Exception {
        ProductPickerActivity activity = open(new ProductFilter());
        activity.sortLayout.performClick();
        assertEquals(View.VISIBLE, activity.sortPanel.getVisibility());
        assertEquals(4, activity.sortHolder.getChildCount());

        activity.sortHolder.getChildAt(1).performClick();
        ApiHost.await(() -> sentFilters(api.server).size() == 2);

        assertEquals(2, sentFilters(api.server).get(1).getJSONObject("product_sort").getInt("id"));
        assertEquals(activity.getResources().getStringArray(R.array.product_sorts)[1], activity.sortTextView.getText().toString());
        assertTrue(!activity.sortPanelOpen && activity.backgroundView.getVisibility() == View.GONE);
    }

    @Test
    public void theSearchBarOpensTheSearchAndAnotherRoundGroupReloads() throws Exception {
        ProductPickerActivity activity = open(new ProductFilter());
        activity.searchLayout.performClick();
        assertEquals(SearchProductActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Group group = new Group();
        group.uid = 8;
        group.name = "لباس";
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", group);
        activity.sendBroadcast(new Intent("eps_round_group_selected").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
        ApiHost.await(() -> sentFilters(api.server).size() == 2);

        assertEquals(8, sentFilters(api.server).get(1).getJSONObject("newGroup").getInt("uid"));
        assertEquals("لباس", activity.titleTextView.getText().toString());
    }
}
