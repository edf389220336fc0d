package ir.torlerix.pasazh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DataModels.City;
import DataModels.Province;
import DataModels.Shop;
import DataModels.ShopFilter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import u3.ColorHelper;

/** The shop picker with its filter, sort, search and follow updates; the shop filter; Pasazh's picks. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {
    @Rule public final ApiHost api = new ApiHost();

    static final String SHOPS = "/api/v4/shop/list";

    /** The bodies the app sent to the path, oldest first. */
    static List<String> sent(StandInServer server, String path) {
        List<String> bodies = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                bodies.add(request.body);
            }
        }
        return bodies;
    }

    static JSONObject shopFilter(String body) throws Exception {
        for (String pair : body.split("&")) {
            if (pair.startsWith("shop_filter=")) {
                return new JSONObject(URLDecoder.decode(pair.substring(12), "UTF-8"));
            }
        }
        throw new AssertionError(body);
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private ShopPickerActivity openPicker(Intent intent) throws Exception {
        api.server.answer(SHOPS, "{\"shops\":[{\"uid\":1,\"name\":\"گالری\"},{\"uid\":2,\"name\":\"بوتیک\",\"is_follow\":true}]}");
        ShopPickerActivity activity = Robolectric.buildActivity(ShopPickerActivity.class, intent).setup().get();
        ApiHost.await(() -> activity.shopList.adapter.shops.size() == 2 && activity.progressBar.getVisibility() == View.GONE);
        layout(activity.shopRecyclerView);
        return activity;
    }

    private static ShopFilter tehran() {
        ShopFilter filter = new ShopFilter();
        filter.province = Province.getAllProvinces().get(8);
        filter.city = City.getAllCities().get(8);
        return filter;
    }

    @Test
    public void thePickerListsTheSearchedShopsAndATappedShopIsTheResult() throws Exception {
        ShopPickerActivity activity = openPicker(new Intent().putExtra("search_key", "کیف").putExtra("shopFilter", tehran()));

        String body = sent(api.server, SHOPS).get(0);
        assertEquals("کیف", shopFilter(body).getString("searchKey"));
        assertEquals(8, shopFilter(body).getJSONObject("city").getInt("uid"));
        assertTrue(body.contains("related_groups=false"));
        assertEquals("تهران", activity.filterText.getText().toString());
        assertEquals("جستجو در تهران", activity.searchInput.getHint().toString());
        assertEquals("جدیدترین", activity.sortText.getText().toString());
        assertEquals("بوتیک", ((TextView) activity.shopRecyclerView.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, activity.shopRecyclerView.getChildAt(0).findViewById(R.id.tvFollow).getVisibility());

        activity.shopRecyclerView.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, ((Shop) shadowOf(activity).getResultIntent().getSerializableExtra("shop")).uid);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFilterScreensResultReplacesTheFilterAndReloads() throws Exception {
        ShopPickerActivity activity = openPicker(new Intent());
        assertEquals("همه فروشگاه‌ها", activity.filterText.getText().toString());
        activity.findViewById(R.id.rlFilter).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterShopActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(126, asked.requestCode);

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("shopFilter", tehran()));
        ApiHost.await(() -> sent(api.server, SHOPS).size() == 2 && activity.progressBar.getVisibility() == View.GONE);

        assertEquals(8, shopFilter(sent(api.server, SHOPS).get(1)).getJSONObject("province").getInt("uid"));
        assertEquals("تهران", activity.filterText.getText().toString());
        assertEquals("جستجو در تهران", activity.searchInput.getHint().toString());
    }

    @Test
    public void aSortRowReloadsMarksItsLabelAndClosesThePanel() throws Exception {
        ShopPickerActivity activity = openPicker(new Intent());
        activity.findViewById(R.id.rlTartib).performClick();
        assertTrue(activity.sortPanelOpen);
        assertEquals(View.VISIBLE, activity.sortLayout.getVisibility());
        activity.onBackPressed();
        assertFalse(activity.sortPanelOpen || activity.isFinishing());
        assertEquals(View.GONE, activity.backgroundOverlay.getVisibility());

        activity.findViewById(R.id.rlTartib).performClick();
        activity.popularSection.performClick();
        ApiHost.await(() -> sent(api.server, SHOPS).size() == 2);

        assertEquals(ShopFilter.SORT_POPULAR, shopFilter(sent(api.server, SHOPS).get(1)).getInt("sort"));
        assertEquals("محبوب‌ترین", activity.sortText.getText().toString());
        assertEquals(ColorHelper.resolveColor(activity, R.color.color_text_blue), activity.popularLabel.getCurrentTextColor());
        assertEquals(ColorHelper.resolveColor(activity, R.color.color_text_gray_dark), activity.newLabel.getCurrentTextColor());
        assertFalse(activity.sortPanelOpen);

        activity.findViewById(R.id.rlTartib).performClick();
        activity.backgroundOverlay.performClick();
        assertFalse(activity.sortPanelOpen);
        activity.finishButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theKeyboardSearchesAndClearingReloadsOnlyWithText() throws Exception {
        ShopPickerActivity activity = openPicker(new Intent());
        activity.clearSearchButton.performClick();
        assertEquals(1, sent(api.server, SHOPS).size());

        activity.searchInput.setText(" گالری ");
        assertEquals(View.VISIBLE, activity.clearSearchButton.getVisibility());
        activity.searchInput.onEditorAction(3);
        ApiHost.await(() -> sent(api.server, SHOPS).size() == 2);
        assertEquals("گالری", shopFilter(sent(api.server, SHOPS).get(1)).getString("searchKey"));

        activity.clearSearchButton.performClick();
        ApiHost.await(() -> sent(api.server, SHOPS).size() == 3);
        assertEquals("", shopFilter(sent(api.server, SHOPS).get(2)).getString("searchKey"));
        assertEquals(View.GONE, activity.clearSearchButton.getVisibility());
    }

    @Test
    public void aFollowChangeMarksTheListedShopsOfItsUid() throws Exception {
        ShopPickerActivity activity = openPicker(new Intent());
        Shop followed = new Shop();
        followed.uid = 1;
        followed.is_follow = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("shop", followed);
        activity.sendBroadcast(new Intent("eps_FollowChanges").setPackage(activity.getPackageName()).putExtra("bundle", bundle));
        ShadowLooper.idleMainLooper();
        layout(activity.shopRecyclerView);

        assertTrue(activity.shopList.adapter.shops.get(0).is_follow);
        assertEquals(View.VISIBLE, activity.shopRecyclerView.getChildAt(0).findViewById(R.id.tvFollow).getVisibility());

        activity.shopList = null;
        new FollowChangeReceiver(activity).onReceive(activity, new Intent("eps_FollowChanges").putExtra("bundle", bundle));
    }

    @Test
    public void theShopFilterStartsAtItsLocationAndIsReturnedOrCleared() throws Exception {
        FilterShopActivity activity = Robolectric.buildActivity(FilterShopActivity.class,
            new Intent().putExtra("shopFilter", tehran())).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("تهران", activity.provinceSpinner.getSelectedItem());
        assertEquals("تهران", activity.citySpinner.getSelectedItem());

        activity.provinceSpinner.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.shopFilter.province.uid);
        assertEquals(0, activity.shopFilter.city.uid);

        activity.clearText.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.shopFilter.province.uid);

        activity.findViewById(R.id.rlFilter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ShopFilter returned = (ShopFilter) shadowOf(activity).getResultIntent().getSerializableExtra("shopFilter");
        assertEquals(0, returned.province.uid);
        assertTrue(activity.isFinishing());

        FilterShopActivity fresh = Robolectric.buildActivity(FilterShopActivity.class).setup().get();
        assertEquals("همه استان ها", fresh.provinceSpinner.getSelectedItem());
        fresh.finishButton.performClick();
        assertTrue(fresh.isFinishing());
    }

    @Test
    public void pasazhsPicksListOneAColumnAndRefresh() throws Exception {
        api.server.answer("/api/v4/product/list", "{\"products\":[{\"uid\":1,\"name\":\"کیف\",\"price\":1000}]}");
        PishnahadPasazhActivity activity = Robolectric.buildActivity(PishnahadPasazhActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ApiHost.await(() -> list.getAdapter().getItemCount() == 1);
        String body = sent(api.server, "/api/v4/product/list").get(0);
        assertTrue(body.contains("page_type=15"));
        assertEquals(1, ProductPickerActivityTest.sentFilters(api.server).get(0).getInt("pasazh_picked"));

        api.server.answer("/api/v4/product/list", "{\"products\":[]}");
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        ApiHost.await(() -> activity.findViewById(R.id.emptyview1).getVisibility() == View.VISIBLE);
        assertFalse(swipe.isRefreshing());

        activity.findViewById(R.id.ibClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
